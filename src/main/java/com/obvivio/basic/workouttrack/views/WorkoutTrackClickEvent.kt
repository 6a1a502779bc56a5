/*
 * Declares an event type with no fields, visible only inside its module.
 */
package com.obvivio.basic.workouttrack.views

import com.obvivio.base.events.BaseEvent

internal class WorkoutTrackClickEvent : BaseEvent()
