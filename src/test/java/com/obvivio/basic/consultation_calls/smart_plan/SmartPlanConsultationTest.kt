package com.obvivio.basic.consultation_calls.smart_plan

import android.app.Activity
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.consultation_calls.smart_plan.presentation.activity.SmartPlanConsultationActivity
import com.obvivio.basic.free_consultations.questions_flow.presentation.activities.FCBookingConfirmationActivity
import com.obvivio.basic.rest.models.BookingSlot
import com.obvivio.basic.start.StartRoute
import logging.config.HistoryRepo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.LocalBackend
import util.livedata.ConsumableState

/**
 * The DIY tab's smart plan consultation, as the dashboard's consultation card opens it with the smart food PWA on
 * (`ConsultationResultListener`): it offers the free consultation's first coach and slot; confirmed, the slot is
 * booked and the booking confirmation opens, on the slot the server assigned where it moved the call.
 */
@RunWith(RobolectricTestRunner::class)
class SmartPlanConsultationTest {

    @After
    fun logOut() {
        StartRoute.closeAll()
        LocalBackend.shared().store.setting("booking_scheduler").remove("experts")
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun theCoachsFirstFreeSlotIsBooked() {
        val server = StartRoute.prepare()
        val email = "smart-plan-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        ObvivioApp.getInstance().profile.setPhoneNumber("+919800000000").commit()
        val day = java.util.Calendar.getInstance().apply { add(java.util.Calendar.DAY_OF_YEAR, 2); set(java.util.Calendar.HOUR_OF_DAY, 9); set(java.util.Calendar.MINUTE, 0) }
        val format = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ", java.util.Locale.US)
        server.store.setting("booking_scheduler").add("experts", JsonParser.parseString("""
            [{"id": 42, "name": "Meera Rao", "expert_username": "meera", "image_url": "", "slots": [{"slot_id": 4201,
              "start_time": "${format.format(day.time)}", "end_time": "${format.format(java.util.Date(day.timeInMillis + 30 * 60_000))}",
              "is_booked": false, "is_expired": false}]}]"""))
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SmartPlanConsultationActivity.start(host)
        val screen = StartRoute.open(shadowOf(host).nextStartedActivity)

        val coach = screen.findViewById<TextView>(R.id.item_value_text)
        assertTrue(StartRoute.describe(screen), StartRoute.waitFor { coach.text.toString() == "Value with expert name Meera Rao" })
        screen.findViewById<android.view.View>(R.id.action_button).performClick()
        assertTrue(StartRoute.describe(screen), StartRoute.waitFor { screen.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(FCBookingConfirmationActivity::class.java.name, StartRoute.startedIntents().last().component?.className)
        val booking = server.store.getRecords("scheduler_bookings").map { it.asJsonObject }.single { it.get("username").asString == email }
        assertEquals(4201, booking.get("slot_id").asInt)
        assertEquals(18, booking.get("source_id").asInt)
    }

    @Test
    fun aSlotTheServerReassignsIsTheOneConfirmed() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "smart-plan-moved-${System.nanoTime()}@example.com", registered = true)
        val day = java.util.Calendar.getInstance().apply { add(java.util.Calendar.DAY_OF_YEAR, 2); set(java.util.Calendar.HOUR_OF_DAY, 9); set(java.util.Calendar.MINUTE, 0) }
        val format = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ", java.util.Locale.US)
        server.store.setting("booking_scheduler").add("experts", JsonParser.parseString("""
            [{"id": 42, "name": "Meera Rao", "expert_username": "meera", "image_url": "", "slots": [{"slot_id": 4201,
              "start_time": "${format.format(day.time)}", "end_time": "${format.format(java.util.Date(day.timeInMillis + 30 * 60_000))}",
              "is_booked": false, "is_expired": false}]}]"""))
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SmartPlanConsultationActivity.start(host)
        val screen = StartRoute.open(shadowOf(host).nextStartedActivity) as SmartPlanConsultationActivity
        assertTrue(StartRoute.describe(screen), StartRoute.waitFor { screen.findViewById<TextView>(R.id.item_value_text).text.isNotEmpty() })

        // (the server's answer to the booking: the call moved to the next hour's slot)
        val moved = BookingSlot(4202, format.format(java.util.Date(day.timeInMillis + 60 * 60_000)), format.format(java.util.Date(day.timeInMillis + 90 * 60_000)), true, false)
        ViewModelProvider(screen)[HistoryRepo::class.java].bookingStatusLiveData.value = ConsumableState.Success(Pair(false, moved))
        assertTrue(StartRoute.describe(screen), StartRoute.waitFor { screen.isFinishing })
        val confirmation = StartRoute.startedIntents().last()
        assertEquals(FCBookingConfirmationActivity::class.java.name, confirmation.component?.className)
        assertEquals(4202, confirmation.getParcelableExtra<BookingSlot>("slot")!!.getSlotId())
    }
}
