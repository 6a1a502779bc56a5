/*
 * Describes one coach feature row read from JSON: an action URL, an icon URL, a text and a
 * subtext, plus optional analytics info.
 */
package com.obvivio.basic.zenrovia.data

import com.google.gson.annotations.SerializedName
import com.obvivio.basic.zenrovia.data.model.AnalyticsInfo

/**
 * Each string defaults to empty, not null, when its key is absent.
 */
data class CoachDetailFeaturesData (
    @SerializedName("action_url")
    val actionUrl: String = "",

    @SerializedName("icon_url")
    val iconUrl: String = "",

    @SerializedName("text")
    val text: String = "",

    @SerializedName("subtext")
    val subtext: String = "",

    @SerializedName("analytics_info")
    val analyticsInfo: AnalyticsInfo? = null
)
