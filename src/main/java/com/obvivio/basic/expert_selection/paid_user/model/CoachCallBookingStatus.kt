/*
 * Immutable booking flags for diet, fitness, yoga and group calls, each defaulting to false, so a
 * no-argument instance means no bookings.
 */
package com.obvivio.basic.expert_selection.paid_user.model

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
data class CoachCallBookingStatus(
    val isDietCoachCallBookingDone: Boolean = false,
    val isFitnessCoachCallBookingDone: Boolean = false,
    val isYogaCoachCallBookingDone: Boolean = false,
    val isGroupCallBookingDone: Boolean = false
)
