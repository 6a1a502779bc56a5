package app.dashboard.model2

import com.google.gson.annotations.SerializedName as c

/**
 * Each URL is independent and nullable; any subset may arrive from the payload.
 */
data class Images(
    @c("dietitian_url") val dietUrl: String? = null,
    @c("trainer_url") val trainerUrl: String? = null,
    @c("icon_url") val iconUrl: String? = null,
    @c("yoga_url") val yogaUrl: String? = null
)
