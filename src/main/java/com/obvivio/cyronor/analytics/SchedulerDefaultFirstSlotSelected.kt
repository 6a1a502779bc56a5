/*
 * Carries one non-null Boolean that Gson writes under default_slot_selected in this EventPayload
 * subclass.
 */
package com.obvivio.cyronor.analytics

import analytics.event.EventPayload
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class SchedulerDefaultFirstSlotSelected(
    @SerializedName("default_slot_selected")
    val value: Boolean
) : EventPayload()
