/*
 * Carries a non-null string that Gson writes under the top_skip_button key of this EventPayload.
 */
package com.obvivio.cyronor.analytics

import analytics.event.EventPayload
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class SchedulerTopSkipAnalyticsData(
    @SerializedName("top_skip_button")
    val value: String
) : EventPayload()
