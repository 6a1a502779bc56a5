package com.obvivio.basic.unified_coach_chat

import androidx.test.core.app.ApplicationProvider
import coach.api.BookingService
import com.google.gson.JsonParser
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.unified_coach_chat.us_coach_tab.appointment_history.USCoachAppointmentsViewModel
import com.obvivio.basic.unified_coach_chat.us_coach_tab.cancel_appointment.USCoachCancelAppointmentVM
import com.obvivio.basic.unified_coach_chat.us_coach_tab.ui.appointments.AppointmentStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The US coach's appointments and their cancelling, through the screens' view models over the signed-in user's
 * REST client (the screens themselves wait for the booking screen they open): the list shows the server's upcoming
 * appointment; cancelling it with a reason reaches the server, which then lists it as a cancelled past call.
 */
@RunWith(RobolectricTestRunner::class)
class USCoachAppointmentsTest {

    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    @Test
    fun storedAppointmentIsListedAndItsCancelReachesTheServer() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "us.coach.appointments@example.com", true)
        val stored = server.store.setting("us_coach_appointments")
        if (!stored.has("upcoming_appointments")) stored.add("upcoming_appointments", com.google.gson.JsonArray())
        stored.getAsJsonArray("upcoming_appointments").add(JsonParser.parseString(
            """{"id": "7401", "title": "Follow-up 7401", "start_date": "2026-03-04T15:30:00+0000", "service_duration_min": 30, "meeting_link": ""}"""))
        stored.add("external_coach", JsonParser.parseString("""{"expert_id": 88, "expert_name": "Taylor Brooks", "qualifications": ["RD"]}"""))
        stored.add("question_section", JsonParser.parseString("""{"title": "Why cancel?", "options": [{"id": 2, "text": "Not feeling well"}, {"id": 3, "text": ""}]}"""))

        val appointments = USCoachAppointmentsViewModel(
            BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(BookingService::class.java))
        appointments.loadAppointments()
        assertTrue(StartRoute.waitFor { appointments.uiState.value is USCoachAppointmentsViewModel.UiState.Success })
        val list = (appointments.uiState.value as USCoachAppointmentsViewModel.UiState.Success).data
        assertEquals(88, list.expertId)
        assertEquals("Follow-up 7401", list.upcomingAppointments.single { it.id == 7401L }.details)

        val cancel = USCoachCancelAppointmentVM()
        cancel.fetchBookingInfo(7401)
        assertTrue(StartRoute.waitFor { cancel.state.value is USCoachCancelAppointmentVM.CancelBookingState.CancelBooking })
        val form = (cancel.state.value as USCoachCancelAppointmentVM.CancelBookingState.CancelBooking).data
        assertEquals(listOf("Not feeling well"), form.questionSection.options.map { it.text })
        cancel.cancelBooking(7401, 2)
        assertTrue(StartRoute.waitFor { cancel.state.value is USCoachCancelAppointmentVM.CancelBookingState.BookingCancelled })

        val sent = server.store.getRecords("us_coach_cancellations").map { it.asJsonObject }.single { it.get("appointment_id").asString == "7401" }
        assertEquals(2, sent.get("option_id").asInt)
        appointments.loadAppointments()
        assertTrue(StartRoute.waitFor {
            (appointments.uiState.value as? USCoachAppointmentsViewModel.UiState.Success)?.data?.historyAppointments?.any { it.id == 7401L } == true
        })
        val reloaded = (appointments.uiState.value as USCoachAppointmentsViewModel.UiState.Success).data
        assertTrue(reloaded.upcomingAppointments.none { it.id == 7401L })
        assertEquals(AppointmentStatus.CANCELLED, reloaded.historyAppointments.single { it.id == 7401L }.status)
    }
}
