/*
 * Gson model for a plan card; every field is nullable and stays null when its JSON key is absent.
 */
package app.zenrovia.data

import com.obvivio.basic.zenrovia.data.model.AnalyticsInfo
import com.google.gson.annotations.SerializedName

class PlanCard {
    @SerializedName("title")
    var title: String? = null

    @SerializedName("subtitle")
    var subtitle: String? = null

    @SerializedName("icon_url")
    var iconUrl: String? = null

    @SerializedName("cta")
    var cta: String? = null

    @SerializedName("analytics_info")
    var analyticsInfo: AnalyticsInfo? = null

    /**
     * Nested "extra_info" object holding the upcoming item's title and subtitle.
     */
    @SerializedName("extra_info")
    var extraInfo: PlanFeatureExtraInfo? = null

}
