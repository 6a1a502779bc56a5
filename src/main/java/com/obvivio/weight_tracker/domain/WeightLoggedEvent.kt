/*
 * Carries nothing beyond BaseEvent, so its type alone marks a logged weight.
 */
package com.obvivio.weight_tracker.domain

import com.obvivio.base.events.BaseEvent

class WeightLoggedEvent : BaseEvent()
