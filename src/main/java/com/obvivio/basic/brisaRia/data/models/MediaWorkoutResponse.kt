/*
 * Holds a map of workout media configs keyed by string, stamped with a date. Equality needs both
 * the map and the date to match.
 */
package com.obvivio.basic.brisaRia.data.models

import com.google.gson.annotations.SerializedName

class MediaWorkoutResponse(
    @SerializedName("video_configs")
    private val videoConfigs: MutableMap<String, MediaWorkoutDataInfo>? = null
) {
    /**
     * A newly built object gets the current clock time; Gson writes fields after construction, so
     * a stored date replaces it when present.
     */
    @SerializedName("date")
    val date = System.currentTimeMillis()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MediaWorkoutResponse

        if (videoConfigs != other.videoConfigs) return false
        // Two responses with identical configs but created at different times are unequal.
        if (date != other.date) return false

        return true
    }

    override fun hashCode(): Int {
        var result = videoConfigs?.hashCode() ?: 0
        result = 31 * result + date.hashCode()
        return result
    }
}
