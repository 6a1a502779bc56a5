/*
 * Lists, as one closed set, the states a call booking screen can show: loading, picking a time
 * slot, confirming a slot, a booked appointment or an error.
 */
package com.obvivio.basic.unified_coach_chat.us_coach_tab.call_booking

import zenrovia.BookAppointmentUIData as BookAppointmentUiData
import zenrovia.ui.BookingUiState
import zenrovia.ui.CoachAppointmentCard

sealed interface CallBookingUiState {
    /**
     * Loading() with no argument has isBooking set to false.
     */
    data class Loading(val isBooking: Boolean = false) : CallBookingUiState
    data class TimeSlotPicker(val data: BookAppointmentUiData) : CallBookingUiState
    data class SlotConfirmation(val data: BookingUiState) : CallBookingUiState
    data class SlotBooked(val bookingDetails: CoachAppointmentCard) : CallBookingUiState
    data class Error(val errorSubText: String) : CallBookingUiState
}
