/*
 * BaseEvent subclass carrying no data; its type is the whole message.
 */
package com.obvivio.basic.events

import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.base.events.BaseEvent

@StabilityInferred(parameters = 1)
class FoodLogSyncedEvent : BaseEvent()
