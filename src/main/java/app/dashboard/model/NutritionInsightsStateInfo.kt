/*
 * Gson model of an insights banner's display content: title, subtitle, start and end icons, an
 * action, analytics info and a state string.
 */
package app.dashboard.model

import com.obvivio.base.model.AnalyticsInfoV2
import com.google.gson.annotations.SerializedName

data class NutritionInsightsStateInfo(
    @SerializedName("analytics_info")
    var analyticsInfo: AnalyticsInfoV2?,
    @SerializedName("action")
    var action: String?,
    @SerializedName("background_color")
    var backgroundColor: List<String>?,
    @SerializedName("end_icon")
    var endIcon: String?,
    @SerializedName("start_icon")
    var startIcon: String?,
    @SerializedName("state")
    var state: String?,
    @SerializedName("subtitle")
    var subtitle: String?,
    @SerializedName("title")
    var title: String?
)
