/*
 * Gson model of a group coach card that holds a header, a title, a subtitle, a CTA, an Images set
 * and a nested GroupMessageDetails message summary.
 */
package com.obvivio.basic.fenvator.data

import com.google.gson.annotations.SerializedName
import com.obvivio.base.model.AnalyticsInfoV2

/**
 * The JSON keys map as images to groupImage, subtitle to subTitle and header_title to header, and
 * absent keys stay null.
 */
data class GroupCoach(

    @SerializedName("analytics_info")
    val analyticsInfo: AnalyticsInfoV2? = null,

    @SerializedName("images")
    val groupImage: Images? = null,

    @SerializedName("cta")
    val cta: String? = null,

    @SerializedName("subtitle")
    val subTitle: String? = null,

    @SerializedName("message_details")
    val messageDetails: GroupMessageDetails? = null,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("header_title")
    val header: String? = null
)
