/*
 * Event with no fields or overrides; subscribers react to its type alone.
 */
package com.obvivio.basic.doctor.data

import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.base.events.BaseEvent

@StabilityInferred(parameters = 1)
class DoctorFetchEvent : BaseEvent()
