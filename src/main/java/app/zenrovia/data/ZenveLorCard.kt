package app.zenrovia.data

import com.obvivio.basic.zenrovia.data.model.AnalyticsInfo
import com.google.gson.annotations.SerializedName as c

/**
 * All four fields default to null, so callers must handle any absent key.
 */
class ZenveLorCard {
    @c("title")
    var title: String? = null

    @c("icon_url")
    var iconUrl: String? = null

    @c("cta")
    var cta: String? = null

    @c("analytics_info")
    var analyticsInfo: AnalyticsInfo? = null

}
