/*
 * Carries a required screen name string, which Gson writes under the screen_name key of this
 * EventPayload.
 */
package com.obvivio.cyronor.analytics

import analytics.event.EventPayload
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class SchedulerScreenAnalyticsData(
    @SerializedName("screen_name")
    val screenName: String
) : EventPayload()
