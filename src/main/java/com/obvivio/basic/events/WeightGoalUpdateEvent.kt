/*
 * Field-less event type; subscribers react to its class, not a payload.
 */
package com.obvivio.basic.events

import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.base.events.BaseEvent

@StabilityInferred(parameters = 1)
class WeightGoalUpdateEvent : BaseEvent()
