/*
 * Gson model wrapping a map from string keys to Long hold positions. Equality and hashing use only
 * that map, so instances with equal maps, or with both maps null, are equal.
 */
package app.yoga.data

import com.google.gson.annotations.SerializedName

class YogaVideoHoldPositionData {
    @SerializedName("yoga_video_hold_position_map")
    var yogaHoldPositionMap: Map<String, Long>? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is YogaVideoHoldPositionData) return false

        if (yogaHoldPositionMap != other.yogaHoldPositionMap) return false

        return true
    }

    override fun hashCode(): Int {
        // A null map hashes to 0, which matches equals treating two null maps as equal.
        return yogaHoldPositionMap?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "YogaVideoHoldPositionData(yogaHoldPositionMap=$yogaHoldPositionMap)"
    }

}
