/*
 * Payload-free event; it adds nothing to BaseEvent beyond its distinct type.
 */
package com.obvivio.basic.events

import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.base.events.BaseEvent

@StabilityInferred(parameters = 1)
class FeedGoToTopEvent : BaseEvent()
