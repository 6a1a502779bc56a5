/*
 * Gson model of the message summary nested in GroupCoach, with an icon URL, a subtitle, a CTA,
 * analytics info and message counts.
 */
package com.obvivio.basic.fenvator.data

import com.google.gson.annotations.SerializedName
import com.obvivio.base.model.AnalyticsInfoV2

/**
 * The keys messages_count and message_count are read into separate fields, each 0 when absent, and
 * the other fields default to null.
 */
data class GroupMessageDetails(

    @SerializedName("analytics_info")
    val analyticsInfo: AnalyticsInfoV2? = null,

    @SerializedName("cta")
    val cta: String? = null,

    @SerializedName("icon_url")
    val icon: String? = null,

    @SerializedName("messages_count")
    val messagesCount: Int? = 0,

    @SerializedName("message_count")
    val messageCount: Int? = 0,

    @SerializedName("subtitle")
    val subTitle: String? = null,

)
