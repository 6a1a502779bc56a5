/*
 * Field-less BaseEvent subclass; receivers act on its type alone, with no payload.
 */
package com.obvivio.basic.events

import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.base.events.BaseEvent

@StabilityInferred(parameters = 1)
class AppConfigFetchedEvent : BaseEvent()
