/*
 * Carries nothing beyond BaseEvent, so its type alone marks a weight goal update.
 */
package com.obvivio.weight_tracker.domain

import com.obvivio.base.events.BaseEvent

class WeightGoalUpdateEvent : BaseEvent()
