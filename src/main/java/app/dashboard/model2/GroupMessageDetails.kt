package app.dashboard.model2

import com.obvivio.base.model.AnalyticsInfoV2
import com.google.gson.annotations.SerializedName as c

/**
 * Both "messages_count" and "message_count" are read separately; each defaults to zero when the
 * constructor default applies.
 */
data class GroupMessageDetails(
    @c("analytics_info") val analyticsInfo: AnalyticsInfoV2? = null,
    @c("cta") val cta: String? = null,
    @c("icon_url") val icon: String? = null,
    @c("messages_count") val messagesCount: Int? = 0,
    @c("message_count") val messageCount: Int? = 0,
    @c("subtitle") val subTitle: String? = null
)
