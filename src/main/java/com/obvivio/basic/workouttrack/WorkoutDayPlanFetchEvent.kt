/*
 * Empty event extending BaseEvent, told apart by its class alone.
 */
package com.obvivio.basic.workouttrack

import androidx.compose.runtime.internal.StabilityInferred

import com.obvivio.base.events.BaseEvent

@StabilityInferred(parameters = 1)
class WorkoutDayPlanFetchEvent : BaseEvent()
