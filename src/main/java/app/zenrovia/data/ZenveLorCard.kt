/*
 * Gson model for a card with title, icon URL, CTA and analytics data; same shape as PlanCard minus
 * subtitle and extra info.
 */
package app.zenrovia.data

import com.obvivio.basic.zenrovia.data.model.AnalyticsInfo
import com.google.gson.annotations.SerializedName

class ZenveLorCard {
    @SerializedName("title")
    var title: String? = null

    @SerializedName("icon_url")
    var iconUrl: String? = null

    @SerializedName("cta")
    var cta: String? = null

    @SerializedName("analytics_info")
    var analyticsInfo: AnalyticsInfo? = null

}
