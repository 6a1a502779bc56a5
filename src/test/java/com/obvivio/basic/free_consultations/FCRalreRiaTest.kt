package com.obvivio.basic.free_consultations

import android.app.Activity
import android.view.View
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.free_consultations.questions_flow.presentation.activities.FCRalreRiaActivity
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
 * The free consultation's coach selection, as the question flow's last question opens it: the one coach with a free
 * slot is chosen at once, the screen offers that coach's first free slot, and "talk to coach" books it on the server.
 */
@RunWith(RobolectricTestRunner::class)
class FCRalreRiaTest {

    @After
    fun logOut() {
        LocalBackend.shared().store.setting("booking_scheduler").remove("experts")
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun theOnlyCoachsFirstFreeSlotIsBooked() {
        val server = StartRoute.prepare()
        val email = "fc-coach-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        ObvivioApp.getInstance().profile.setPhoneNumber("+919800000000").commit()
        val day = java.util.Calendar.getInstance().apply { add(java.util.Calendar.DAY_OF_YEAR, 3); set(java.util.Calendar.HOUR_OF_DAY, 11); set(java.util.Calendar.MINUTE, 0) }
        val format = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ", java.util.Locale.US)
        val start = format.format(day.time)
        val end = format.format(java.util.Date(day.timeInMillis + 30 * 60_000))
        server.store.setting("booking_scheduler").add("experts", JsonParser.parseString("""
            [{"id": 31, "name": "Meera", "expert_username": "meera", "image_url": "",
              "slots": [{"slot_id": 3101, "start_time": "$start", "end_time": "$end", "is_booked": false, "is_expired": false}]}]
        """))

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        FCRalreRiaActivity.start(host, true)
        val screen = StartRoute.open(shadowOf(host).nextStartedActivity)
        val talk = screen.findViewById<View>(R.id.actionButton)
        assertTrue(StartRoute.describe(screen), StartRoute.waitFor { talk.visibility == View.VISIBLE && StartRoute.texts(screen).any { it.contains("Meera") } })

        talk.performClick()
        assertTrue(StartRoute.waitFor { server.store.getRecords("scheduler_bookings").any { it.asJsonObject.get("username").asString == email } })
        val booking = server.store.getRecords("scheduler_bookings").map { it.asJsonObject }.single { it.get("username").asString == email }
        assertEquals(3101, booking.get("slot_id").asInt)
    }
}
