package app.dashboard.model2

import com.obvivio.base.model.AnalyticsInfoV2
import com.google.gson.annotations.SerializedName as c

/**
 * Property names differ from keys: "images" fills groupImage, "subtitle" fills subTitle,
 * "header_title" fills header.
 */
data class GroupCoach(
    @c("analytics_info") val analyticsInfo: AnalyticsInfoV2? = null,
    @c("images") val groupImage: Images? = null,
    @c("cta") val cta: String? = null,
    @c("subtitle") val subTitle: String? = null,
    @c("message_details") val messageDetails: GroupMessageDetails? = null,
    @c("title") val title: String? = null,
    @c("header_title") val header: String? = null
)
