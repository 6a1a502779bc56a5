/*
 * Holds one feature row decoded by Gson, using AnalyticsInfo instead of the AnalyticsInfoV2 type
 * the other models here use.
 */
package com.obvivio.basic.fenvator.data

import com.google.gson.annotations.SerializedName
import com.obvivio.basic.zenrovia.data.model.AnalyticsInfo

/**
 * A missing icon_url, text or subtext key leaves an empty string, while a missing actionUrl or
 * analyticsInfo leaves null.
 */
data class ProFeaturesData(
    @SerializedName("action_url")
    val actionUrl: String? = null,

    @SerializedName("icon_url")
    val iconUrl: String? = "",

    @SerializedName("text")
    val text: String? = "",

    @SerializedName("subtext")
    val subtext: String? = "",

    @SerializedName("analytics_info")
    val analyticsInfo: AnalyticsInfo? = null
)
