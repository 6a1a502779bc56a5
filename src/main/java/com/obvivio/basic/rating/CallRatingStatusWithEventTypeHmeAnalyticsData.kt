/*
 * Gson payload for an analytics event with a status string plus an event type string, without a
 * rating.
 */
package com.obvivio.basic.rating

import analytics.event.EventPayload
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class CallRatingStatusWithEventTypeHmeAnalyticsData(
    @SerializedName("status")
    val status: String,
    @SerializedName("event_type")
    val eventType: String
) : EventPayload()
