package app.food.api

import com.google.gson.annotations.SerializedName as c

/**
 * The property is named differently from its quoted key "is_enabled".
 */
data class SnapTrackStateBody(
    @c("is_enabled")
    val autoTrackingEnabled: Boolean,
)
