/*
 * Carries only a required user action string, which Gson writes under the user_actions key of this
 * EventPayload.
 */
package com.obvivio.cyronor.analytics

import analytics.event.EventPayload
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class SchedulerUserActionsAnalyticsData(
    @SerializedName("user_actions")
    val userAction: String
) : EventPayload()
