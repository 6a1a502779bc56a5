/*
 * Describes the group chat entry: icon, subtitle, call-to-action, analytics data and a message
 * count.
 */
package app.dashboard.model2

import com.obvivio.base.model.AnalyticsInfoV2
import com.google.gson.annotations.SerializedName

data class GroupMessageDetails(
    @SerializedName("analytics_info") val analyticsInfo: AnalyticsInfoV2? = null,
    @SerializedName("cta") val cta: String? = null,
    @SerializedName("icon_url") val icon: String? = null,
    @SerializedName("messages_count") val messagesCount: Int? = 0,
    @SerializedName("message_count") val messageCount: Int? = 0,
    @SerializedName("subtitle") val subTitle: String? = null
)
