/*
 * Gson payload for an analytics event that carries only a call rating status string.
 */
package com.obvivio.basic.rating

import analytics.event.EventPayload
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class CallRatingStatusHmeAnalyticsData(
    @SerializedName("status")
    val status: String
) : EventPayload()
