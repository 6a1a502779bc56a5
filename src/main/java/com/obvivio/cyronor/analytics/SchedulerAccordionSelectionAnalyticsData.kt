/*
 * Carries a required user action and an optional time of day, which Gson writes under the
 * user_actions and time_of_day keys.
 */
package com.obvivio.cyronor.analytics

import analytics.event.EventPayload
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class SchedulerAccordionSelectionAnalyticsData(
    @SerializedName("user_actions")
    val userAction: String,
    @SerializedName("time_of_day")
    val timeOfDay: String?
) : EventPayload()
