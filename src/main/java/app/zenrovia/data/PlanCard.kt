package app.zenrovia.data

import com.obvivio.basic.zenrovia.data.model.AnalyticsInfo
import com.google.gson.annotations.SerializedName as c

/**
 * Every field is nullable and defaults to null, so a card may arrive with any key absent.
 */
class PlanCard {
    @c("title")
    var title: String? = null

    @c("subtitle")
    var subtitle: String? = null

    @c("icon_url")
    var iconUrl: String? = null

    @c("cta")
    var cta: String? = null

    @c("analytics_info")
    var analyticsInfo: AnalyticsInfo? = null

    @c("extra_info")
    var extraInfo: PlanFeatureExtraInfo? = null

}
