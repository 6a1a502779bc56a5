package com.obvivio.basic.events

import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.base.events.BaseEvent

/**
 * apiSuccessful defaults to false, so posting without an argument reports a failed call.
 */
@StabilityInferred(parameters = 0)
class PlanNoteFetchEvent(
    /**
     * Whether the API call succeeded.
     *
     * Default value is False
     */
    val apiSuccessful: Boolean = false
) : BaseEvent()
