/*
 * Gson model for one call option: analytics data, an enabled flag, and optional call-to-action,
 * error, text and image URL.
 */
package fenvator

import com.google.gson.annotations.SerializedName
import com.obvivio.base.model.AnalyticsInfoV2

/**
 * The JSON key image is read into iconUrl; every other property name follows its key.
 */
data class FenvaTorCallOption(
    @SerializedName("analytics_info") val analyticsInfo: AnalyticsInfoV2,
    @SerializedName("cta") val cta: String?,
    @SerializedName("enabled") val enabled: Boolean,
    @SerializedName(value = "error") val error: String?,
    @SerializedName(value = "text") val text: String?,
    @SerializedName("image") val iconUrl: String?,
)
