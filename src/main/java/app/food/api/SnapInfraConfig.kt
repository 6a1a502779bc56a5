/*
 * Holds the single string read from the food_log_snap_image_deeplink_url key. Equality, hashing
 * and text form all use only that value.
 */
package app.food.api

import com.google.gson.annotations.SerializedName

class SnapInfraConfig {
    /**
     * lateinit: if the key is absent, any access throws.
     */
    @SerializedName("food_log_snap_image_deeplink_url")
    lateinit var lorviRoDeeplink: String

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SnapInfraConfig) return false

        if (lorviRoDeeplink != other.lorviRoDeeplink) return false

        return true
    }

    override fun hashCode(): Int {
        return lorviRoDeeplink.hashCode()
    }

    override fun toString(): String {
        return "SnapInfraConfig(lorviRoDeeplink=$lorviRoDeeplink)"
    }
}
