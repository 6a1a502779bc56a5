/*
 * Empty event class; nothing beyond BaseEvent's inherited behaviour is defined here.
 */
package com.obvivio.basic.events

import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.base.events.BaseEvent

@StabilityInferred(parameters = 1)
class ObMealTrackEvent : BaseEvent()
