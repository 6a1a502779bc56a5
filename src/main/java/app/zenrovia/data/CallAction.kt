/*
 * Gson model for a call action: the call-to-action text, an icon URL and analytics info, all
 * nullable.
 */
package app.zenrovia.data

import com.obvivio.basic.zenrovia.data.model.AnalyticsInfo
import com.google.gson.annotations.SerializedName

data class CallAction(
    @SerializedName("analytics_info") var analyticsInfo: AnalyticsInfo? = null,
    @SerializedName("cta") var cta: String? = null,
    @SerializedName("icon_url") var iconUrl: String? = null,
)
