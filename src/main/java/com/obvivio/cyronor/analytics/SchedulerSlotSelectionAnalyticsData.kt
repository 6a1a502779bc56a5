/*
 * Pairs a required user action with an optional slot string, which Gson writes under the
 * user_actions and slot_value keys.
 */
package com.obvivio.cyronor.analytics

import analytics.event.EventPayload
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class SchedulerSlotSelectionAnalyticsData(
    @SerializedName("user_actions")
    val userAction: String,
    @SerializedName("slot_value")
    val slotValue: String?
) : EventPayload()
