/*
 * Gson model pairing a call completion time with savedTime, which is set to the current time when
 * the object is created.
 */
package com.obvivio.basic.expert_selection.model

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
class AlreadyProcessedExpertCallCheck {
    @SerializedName("call_done_time") var callDoneTime: Long = 0L
    @SerializedName("saved_time") val savedTime: Long = System.currentTimeMillis()
}
