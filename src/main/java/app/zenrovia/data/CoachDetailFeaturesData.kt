/*
 * Gson model for one feature item: an action URL, icon URL, text, subtext and analytics info. The
 * four strings default to empty rather than null when absent.
 */
package app.zenrovia.data

import com.obvivio.basic.zenrovia.data.model.AnalyticsInfo
import com.google.gson.annotations.SerializedName

data class CoachDetailFeaturesData(
    @SerializedName("action_url") val actionUrl: String = "",
    @SerializedName("icon_url") val iconUrl: String = "",
    @SerializedName("text") val text: String = "",
    @SerializedName("subtext") val subtext: String = "",
    @SerializedName("analytics_info") val analyticsInfo: AnalyticsInfo? = null
)
