/*
 * Marker event with no data; it inherits BaseEvent behaviour unchanged.
 */
package com.obvivio.basic.events

import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.base.events.BaseEvent

@StabilityInferred(parameters = 1)
class StreaksFetchedEvent : BaseEvent()
