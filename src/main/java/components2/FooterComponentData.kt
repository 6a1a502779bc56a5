/*
 * Gson model for a footer's title, cta and analytics info, each left null when its key is absent.
 */
package components2

import com.google.gson.annotations.SerializedName
import com.obvivio.basic.zenrovia.data.model.AnalyticsInfo

data class FooterComponentData(
    @SerializedName("title") val title: String? = null,
    @SerializedName("cta") val cta: String? = null,
    @SerializedName("analytics_info") val analyticsInfo: AnalyticsInfo? = null
)
