/*
 * Four flags saying whether the diet, fitness, yoga and group call bookings are each done.
 */
package coach.booking

data class CoachCallBookingStatus(
    val isDietCoachCallBookingDone: Boolean,
    val isFitnessCoachCallBookingDone: Boolean,
    val isYogaCoachCallBookingDone: Boolean,
    val isGroupCallBookingDone : Boolean
)
