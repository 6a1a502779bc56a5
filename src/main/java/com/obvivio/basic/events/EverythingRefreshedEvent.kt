/*
 * Empty BaseEvent subclass; it inherits all behaviour unchanged and holds no state.
 */
package com.obvivio.basic.events

import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.base.events.BaseEvent

@StabilityInferred(parameters = 1)
class EverythingRefreshedEvent : BaseEvent()
