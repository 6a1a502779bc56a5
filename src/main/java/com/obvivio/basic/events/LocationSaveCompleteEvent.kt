/*
 * Field-less event; receivers learn nothing from it beyond its class.
 */
package com.obvivio.basic.events

import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.base.events.BaseEvent

@StabilityInferred(parameters = 1)
class LocationSaveCompleteEvent : BaseEvent()
