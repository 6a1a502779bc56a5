/*
 * BaseEvent subclass carrying no fields or overrides; matched purely by type.
 */
package com.obvivio.basic.events

import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.base.events.BaseEvent

@StabilityInferred(parameters = 1)
class WeightLoggedEvent : BaseEvent()
