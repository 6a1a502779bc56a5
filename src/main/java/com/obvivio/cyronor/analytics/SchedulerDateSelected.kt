/*
 * Pairs a required user action with an optional date string, which Gson writes under user_actions
 * and date_value.
 */
package com.obvivio.cyronor.analytics

import analytics.event.EventPayload
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class SchedulerDateSelected(
    @SerializedName("user_actions")
    val userAction: String,
    @SerializedName("date_value")
    val value: String?
) : EventPayload()
