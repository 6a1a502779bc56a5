/*
 * BaseEvent subclass with no data or overrides; only its type is meaningful.
 */
package com.obvivio.basic.events

import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.base.events.BaseEvent

@StabilityInferred(parameters = 1)
class CouponAppliedEvent : BaseEvent()
