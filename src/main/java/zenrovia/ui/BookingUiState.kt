/*
 * Holds the data for a booking screen: a coach card, an optional policy block, and the date and
 * time slot chosen in the availability picker.
 */
package zenrovia.ui

import zenrovia.ui.AvailabilityPickerUI as AvailabilityPickerUi

/**
 * This is a plain class, not a data class, so two states with equal fields are not equal and there
 * is no copy method.
 */
class BookingUiState(
    val coachCardData: CoachCard,
    val policyDetail: PolicyDetails?,
    val selectedDate: AvailabilityPickerUi.DateItem,
    val selectedSlot:AvailabilityPickerUi.TimeSlot
) {
    data class CoachCard(
        val id: Int,
        val photoUrl: String?,
        val fullName: String,
        val subText: String,
        val appointmentDetail: String,
        val slotDetails: String,
        val insuranceDetails: String?,
    )

    /**
     * The icon is nullable, so any code that renders it must handle a policy without one.
     */
    data class PolicyDetails(
        val title: String,
        val description: String,
        val icon: String?,
    )
}
