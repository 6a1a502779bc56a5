/*
 * Carries one Boolean that Gson writes under booked_calls_to_dialer_flow, and @Keep keeps the
 * class from being stripped.
 */
package com.obvivio.cyronor.analytics

import analytics.event.EventPayload
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class SchedulerBookedCallsToDialerHmeData(@SerializedName("booked_calls_to_dialer_flow") val value: Boolean) :
    EventPayload()
