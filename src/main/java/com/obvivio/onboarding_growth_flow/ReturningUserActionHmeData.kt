/*
 * Wraps a returning user's action string as an analytics event payload serialized under
 * "user_action".
 */
package com.obvivio.onboarding_growth_flow

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep
import analytics.event.EventPayload

@Keep
data class ReturningUserActionHmeData(
    @field:SerializedName("user_action")
    val userAction: String,
) : EventPayload()
