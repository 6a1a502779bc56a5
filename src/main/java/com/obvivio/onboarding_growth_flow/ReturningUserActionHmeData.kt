package com.obvivio.onboarding_growth_flow

import androidx.annotation.Keep
import analytics.event.EventPayload

@Keep
data class ReturningUserActionHmeData(
    @field:ed.c("user_action")
    val userAction: String,
) : EventPayload()
