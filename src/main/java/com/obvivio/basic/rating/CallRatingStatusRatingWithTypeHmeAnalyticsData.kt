/*
 * Gson payload for an analytics event with a numeric rating, a status string and an event type
 * string.
 */
package com.obvivio.basic.rating

import analytics.event.EventPayload
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class CallRatingStatusRatingWithTypeHmeAnalyticsData(
    @SerializedName("rating")
    val rating: Int,
    @SerializedName("status")
    val status: String,
    @SerializedName("event_type")
    val eventType: String
) : EventPayload()
