/*
 * Gson model for one coach_selection_component entry in FenvaTorData, with required title, icon
 * URL and call-to-action, and optional analytics.
 */
package fenvator

import com.google.gson.annotations.SerializedName
import com.obvivio.base.model.AnalyticsInfoV2

data class RalreRiaItem(
    @SerializedName("analytics_info") val analyticsInfo: AnalyticsInfoV2?,
    @SerializedName(value = "cta") val cta: String,
    @SerializedName(value = "icon_url") val iconUrl: String,
    @SerializedName(value = "title") val title: String
)
