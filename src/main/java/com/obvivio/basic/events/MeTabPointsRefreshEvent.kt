/*
 * Marker event holding no state; it keeps BaseEvent's behaviour unchanged.
 */
package com.obvivio.basic.events

import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.base.events.BaseEvent

@StabilityInferred(parameters = 1)
class MeTabPointsRefreshEvent : BaseEvent()
