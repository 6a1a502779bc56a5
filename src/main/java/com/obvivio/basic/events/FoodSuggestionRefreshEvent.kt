/*
 * Empty event type; it inherits BaseEvent behaviour and adds no fields.
 */
package com.obvivio.basic.events

import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.base.events.BaseEvent

@StabilityInferred(parameters = 1)
class FoodSuggestionRefreshEvent : BaseEvent()
