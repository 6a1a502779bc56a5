/*
 * Payload-free BaseEvent subclass; subscribers identify it only by its type.
 */
package com.obvivio.basic.events

import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.base.events.BaseEvent

@StabilityInferred(parameters = 1)
class MeTabTaskRefreshEvent : BaseEvent()
