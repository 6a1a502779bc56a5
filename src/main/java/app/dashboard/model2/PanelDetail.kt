/*
 * Gson model for title, subtitle, icon, cta and analytics info, all nullable.
 */
package app.dashboard.model2

import com.google.gson.annotations.SerializedName
import com.obvivio.base.model.AnalyticsInfoV2

data class PanelDetail(
    @SerializedName("analytics_info") val analyticsInfo: AnalyticsInfoV2? = null,
    @SerializedName("cta") val cta: String? = null,
    @SerializedName("icon_url") val icon: String? = null,
    @SerializedName("subtitle") val subtitle: String? = null,
    @SerializedName("title") val title: String? = null,
)
