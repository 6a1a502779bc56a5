/*
 * Holds optional image URLs for dietitian, trainer, yoga and a generic icon; a missing key leaves
 * null.
 */
package app.dashboard.model2

import com.google.gson.annotations.SerializedName

data class Images(
    @SerializedName("dietitian_url") val dietUrl: String? = null,
    @SerializedName("trainer_url") val trainerUrl: String? = null,
    @SerializedName("icon_url") val iconUrl: String? = null,
    @SerializedName("yoga_url") val yogaUrl: String? = null
)
