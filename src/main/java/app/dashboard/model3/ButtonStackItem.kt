/*
 * Gson model for one stack button: title, icon URL, deeplink and analytics info, all nullable and
 * mutable after parsing.
 */
package app.dashboard.model3

import com.obvivio.base.model.AnalyticsInfoV2
import com.google.gson.annotations.SerializedName

data class ButtonStackItem(
    @SerializedName("analytics_info") var analyticsInfo: AnalyticsInfoV2? = null,
    @SerializedName("deeplink") var deeplink: String? = null,
    @SerializedName("icon_url") var iconUrl: String? = null,
    @SerializedName("title") var title: String? = null
)
