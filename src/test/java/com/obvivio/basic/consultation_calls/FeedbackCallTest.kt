package com.obvivio.basic.consultation_calls

import android.app.Activity
import android.widget.TextView
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.LocalBackend

/**
 * The DIY tab's consultation call screen, as the dashboard's consultation card opens it: it offers the free
 * consultation coach's first free slot, booking reaches the server and the screen closes with its result.
 */
@RunWith(RobolectricTestRunner::class)
class FeedbackCallTest {

    @After
    fun logOut() {
        LocalBackend.shared().store.setting("booking_scheduler").remove("experts")
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    /** Signs a user with a phone number in, stores one coach with [slots] (JSON), opens the screen from the DIY tab. */
    private fun open(email: String, slots: String): Pair<LocalBackend, Activity> {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        ObvivioApp.getInstance().profile.setPhoneNumber("+919800000000").commit()
        server.store.setting("booking_scheduler").add("experts", JsonParser.parseString("""
            [{"id": 41, "name": "Kavya Iyer", "expert_username": "kavya", "image_url": "", "slots": $slots}]
        """))
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        FeedbackCallActivity.start(host, 0, "diy_tab")
        return server to StartRoute.open(shadowOf(host).nextStartedActivity)
    }

    @Test
    fun theCoachsFreeSlotIsBooked() {
        val email = "feedback-call-${System.nanoTime()}@example.com"
        val day = java.util.Calendar.getInstance().apply { add(java.util.Calendar.DAY_OF_YEAR, 2); set(java.util.Calendar.HOUR_OF_DAY, 9); set(java.util.Calendar.MINUTE, 0) }
        val format = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ", java.util.Locale.US)
        val (server, screen) = open(email, """
            [{"slot_id": 4101, "start_time": "${format.format(day.time)}", "end_time": "${format.format(java.util.Date(day.timeInMillis + 30 * 60_000))}",
              "is_booked": false, "is_expired": false}]""")
        val message = screen.findViewById<TextView>(R.id.primaryLabel)
        assertTrue(StartRoute.describe(screen), StartRoute.waitFor { message.text.toString() == "Default call message Kavya Iyer" })
        assertTrue(screen.findViewById<TextView>(R.id.tertiaryLabel).text.endsWith("09:00 AM 09:30 AM"))

        screen.findViewById<android.view.View>(R.id.actionButton).performClick()
        assertTrue(StartRoute.waitFor { screen.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val booking = server.store.getRecords("scheduler_bookings").map { it.asJsonObject }.single { it.get("username").asString == email }
        assertEquals(4101, booking.get("slot_id").asInt)
        assertEquals(18, booking.get("source_id").asInt)
    }

    @Test
    fun aCoachWithoutAFreeSlotClosesTheScreenUnbooked() {
        val email = "feedback-call-${System.nanoTime()}@example.com"
        val (server, screen) = open(email, "[]")
        assertTrue(StartRoute.waitFor { screen.isFinishing })
        assertTrue(server.store.getRecords("scheduler_bookings").none { it.asJsonObject.get("username").asString == email })
    }
}
