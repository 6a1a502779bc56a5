/*
 * Models the group coach card: header, title and subtitle text, coach images, a call-to-action and
 * nested message details, with analytics data at both levels.
 */
package app.dashboard.model2

import com.obvivio.base.model.AnalyticsInfoV2
import com.google.gson.annotations.SerializedName

data class GroupCoach(
    @SerializedName("analytics_info") val analyticsInfo: AnalyticsInfoV2? = null,
    @SerializedName("images") val groupImage: Images? = null,
    @SerializedName("cta") val cta: String? = null,
    @SerializedName("subtitle") val subTitle: String? = null,
    @SerializedName("message_details") val messageDetails: GroupMessageDetails? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("header_title") val header: String? = null
)
