/*
 * Groups what a booking view needs: a coach card, optional policy details, slot picker data and a
 * reschedule flag.
 */
package zenrovia

import zenrovia.ui.AvailabilityPickerUI as AvailabilityPickerUi
import zenrovia.ui.BookingUiState

data class BookAppointmentUIData(
    val coachCardData: CoachCard,
    val policyDetail: BookingUiState.PolicyDetails? = null,
    val slotsData: AvailabilityPickerUi,
    val isRescheduleFlow: Boolean = false
) {
    data class CoachCard(
        val id: Int,
        val photoUrl: String?,
        val fullName: String,
        val subText: String,
        val insuranceInfo: String?,
    )
}
