/*
 * JSON body carrying one auto-tracking toggle, serialized as is_enabled.
 */
package app.food.api

import com.google.gson.annotations.SerializedName

data class SnapTrackStateBody(
    @SerializedName("is_enabled")
    val autoTrackingEnabled: Boolean,
)
