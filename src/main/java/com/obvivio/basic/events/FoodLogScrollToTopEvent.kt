/*
 * Marker event with no fields; listeners distinguish it only by class.
 */
package com.obvivio.basic.events

import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.base.events.BaseEvent

@StabilityInferred(parameters = 1)
class FoodLogScrollToTopEvent : BaseEvent()
