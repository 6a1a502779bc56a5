/*
 * Carries one pro feature entry read by Gson: an action URL, an icon URL, text, subtext and
 * analytics info.
 */
package app.dashboard.model2

import com.google.gson.annotations.SerializedName
import com.obvivio.basic.zenrovia.data.model.AnalyticsInfo

/**
 * iconUrl, text and subtext default to an empty string, while actionUrl and analyticsInfo default
 * to null.
 */
data class ProFeaturesData(
    @SerializedName(value = "action_url")
    val actionUrl: String? = null,
    @SerializedName(value = "icon_url")
    val iconUrl: String? = "",
    @SerializedName(value = "text")
    val text: String? = "",
    @SerializedName(value = "subtext")
    val subtext: String? = "",
    @SerializedName(value = "analytics_info")
    val analyticsInfo: AnalyticsInfo? = null,
)
