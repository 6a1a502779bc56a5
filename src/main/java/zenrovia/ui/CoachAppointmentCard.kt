/*
 * Holds display values for a coach appointment card; the photo and the chosen time slot may be
 * null.
 */
package zenrovia.ui

data class CoachAppointmentCard(
    val id: Int,
    val photoUrl: String?,
    val fullName: String,
    val subText: String,
    val appointmentDetail: String,
    val slotDetail: String,
    val selectedSlot: AvailabilityPickerUI.TimeSlot?
)
