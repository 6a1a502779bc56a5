/*
 * Holds one call state decoded by Gson: its call_state_id, texts, icon, title color, time window,
 * join details and analytics data.
 */
package com.obvivio.basic.fenvator.data

import com.google.gson.annotations.SerializedName
import com.obvivio.base.model.AnalyticsInfoV2

/**
 * The start_time and end_time keys land in startTimeInUtc and endTimeInUtc as unparsed strings,
 * subtitle lands in subTitle, and every field defaults to null when its key is absent.
 */
data class State(
    @SerializedName("analytics_info")
    val analyticsInfo: AnalyticsInfoV2? = null,

    @SerializedName("call_state_id")
    val callStateId: String? = null,

    @SerializedName("cta")
    val cta: String? = null,

    @SerializedName("icon_url")
    val icon: String? = null,

    @SerializedName("subtitle")
    val subTitle: String? = null,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("title_color")
    val titleColor: String? = null,

    @SerializedName("start_time")
    val startTimeInUtc: String? = null,

    @SerializedName("end_time")
    val endTimeInUtc: String? = null,

    @SerializedName("join_info")
    val joinInfo: JoinInfo? = null
)
