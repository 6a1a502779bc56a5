/*
 * BaseEvent subclass without fields; its class alone carries the meaning.
 */
package com.obvivio.basic.events

import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.base.events.BaseEvent

@StabilityInferred(parameters = 1)
class PremiumZenroViaCardEvent : BaseEvent()
