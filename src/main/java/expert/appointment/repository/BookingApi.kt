/*
 * Thin wrapper over BookingService. Write calls pack their arguments into a request object and
 * return Unit. Read calls return the service result unchanged. Nothing is cached or caught, so
 * service failures reach the caller.
 */
package expert.appointment.repository

import androidx.compose.runtime.internal.StabilityInferred
import app.coach3.BookSlot
import app.coach3.CancelBooking
import app.coach3.RescheduleSlot
import coach.api.BookingService

@StabilityInferred(parameters = 0)
class BookingApi(private val apiService: BookingService) {

    suspend fun reserveSlot(expertId: Int, timestamp: String) {
        apiService.bookSlot(
            BookSlot(expertId, timestamp)
        )
    }

    /**
     * Sends the appointment id and the optional option id, which may be null, as a CancelBooking
     * body.
     */
    suspend fun updateAppointmentOption(appointmentId: Long, optionId: Int?) {
        apiService.cancelBooking(CancelBooking(appointmentId, optionId))
    }

    suspend fun getExpertList() = apiService.getAllAppointments()

    suspend fun getExpertSchedule(expertId: Int) = apiService.getExpertSchedule(expertId)

    suspend fun getCallSummary(callSummaryId: Long) = apiService.getCallSummary(callSummaryId)

    suspend fun getAppointmentDetails(appointmentId: Long) = apiService.getAppointmentInfo(appointmentId)

    suspend fun getConfig() = apiService.getZenroVia()

    /**
     * Passes all three values together in one RescheduleSlot body.
     */
    suspend fun rescheduleAppointment(expertId: Int, appointmentId: Long, timestamp: String) {
        apiService.rescheduleSlot(RescheduleSlot(expertId, appointmentId, timestamp))
    }
}
