package coach.api

import app.coach3.BookSlot
import app.coach3.CancelBooking
import app.coach3.RescheduleSlot
import app.coach3.USCoachAllAppointmentsResponse
import app.coach3.USZenroViaResponse
import coach3.USCoachAppointmentsResponse
import coach3.USCoachCallSummaryResponse
import coach3.USCoachInfo
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The US coach tab's booking service, which `expert.appointment.repository.BookingApi` forwards to: the coach's
 * schedule, booking, rescheduling and cancelling a call, the user's appointments, one appointment's details and a
 * past call's summary. Nothing in the tree names its paths; they are the project's own, answered by the local
 * stand-in server (stubs/backend/UsCoachRoutes.java).
 */
interface BookingService {

    @POST("us_coach/appointments/book/")
    suspend fun bookSlot(@Body body: BookSlot)

    @POST("us_coach/appointments/cancel/")
    suspend fun cancelBooking(@Body body: CancelBooking)

    @POST("us_coach/appointments/reschedule/")
    suspend fun rescheduleSlot(@Body body: RescheduleSlot)

    @GET("us_coach/appointments/")
    suspend fun getAllAppointments(): USCoachAllAppointmentsResponse

    @GET("us_coach/experts/{expert_id}/schedule/")
    suspend fun getExpertSchedule(@Path("expert_id") expertId: Int): USCoachAppointmentsResponse

    @GET("us_coach/call_summary/{id}/")
    suspend fun getCallSummary(@Path("id") callSummaryId: Long): USCoachCallSummaryResponse

    @GET("us_coach/appointments/{id}/")
    suspend fun getAppointmentInfo(@Path("id") appointmentId: Long): USCoachInfo

    /** The coach tab's own data: the coach, the upcoming appointments, the last call's summary and the insurance. */
    @GET("us_coach/tab/")
    suspend fun getZenroVia(): USZenroViaResponse
}
