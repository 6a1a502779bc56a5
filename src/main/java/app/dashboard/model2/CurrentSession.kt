/*
 * Describes the current session card parsed by Gson: title, subtitle, icon, and a call-to-action
 * with analytics data.
 */
package app.dashboard.model2

import com.obvivio.base.model.AnalyticsInfoV2
import com.google.gson.annotations.SerializedName

data class CurrentSession(
    @SerializedName("analytics_info") val analyticsInfo: AnalyticsInfoV2? = null,
    @SerializedName("cta") val cta: String? = null,
    @SerializedName("cta_text") val ctaText: String? = null,
    @SerializedName("icon_url") val image: String? = null,
    @SerializedName("subtitle") val subtitle: String? = null,
    @SerializedName("title") val title: String? = null
)
