/*
 * Pairs a required user action with an optional variant string, which Gson writes under
 * user_actions and variant.
 */
package com.obvivio.cyronor.analytics

import analytics.event.EventPayload
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class SchedulerBtnVariant(
    @SerializedName("user_actions")
    val userAction: String,
    @SerializedName("variant")
    val variant: String?
) : EventPayload()
