/*
 * Analytics payload naming a screen plus an optional flag; by default, Gson drops the flag's key
 * when it is null.
 */
package com.obvivio.realtimecallingv2.analytics

import androidx.annotation.Keep
import analytics.event.EventPayload
import com.google.gson.annotations.SerializedName

@Keep
class RTCV3ScreenAnalyticsData(
    @SerializedName("screen_name")
    val screenName: String,
    @SerializedName("language_selection_flow_enabled")
    val isLanguageSelection: Boolean? = null
) : EventPayload()
