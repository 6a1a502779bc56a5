package app.food.api

import ed.c

/**
 * The property is named differently from its quoted key "is_enabled".
 */
data class SnapTrackStateBody(
    @c("is_enabled")
    val autoTrackingEnabled: Boolean,
)
