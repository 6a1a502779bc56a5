/*
 * Marker event carrying no fields; its class alone tells subscribers what happened.
 */
package com.obvivio.basic.events

import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.base.events.BaseEvent

@StabilityInferred(parameters = 1)
class DietQuestionnaireEvent : BaseEvent()
