/*
 * Analytics payload holding a user action and an optional language; by default, Gson omits a null
 * language.
 */
package com.obvivio.realtimecallingv2.analytics

import androidx.annotation.Keep
import analytics.event.EventPayload
import com.google.gson.annotations.SerializedName

@Keep
class RTCV3UserActionAnalyticsData(
    @SerializedName("user_action")
    val userAction: String,
    @SerializedName("language_selected")
    val language: String? = null
) : EventPayload()
