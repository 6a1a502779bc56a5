/*
 * Analytics payload pairing a screen name with a count, which Gson writes under snake_case JSON
 * names.
 */
package com.obvivio.basic.intercom.events

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import analytics.event.EventPayload

@Keep
data class IntercomScreenHmeAnalyticsData(
    @SerializedName("screen_name")
    val screenName: String,
    @SerializedName("count")
    val int: Int
) : EventPayload()
