package com.obvivio.basic.unified_coach_chat

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.lordevel.presentation.activities.IFSettingsSetupTest.Companion.click
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The US coach booking screen: the coach's free slots are offered, and the picked one is confirmed and booked with the server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class USCoachBookAppointmentTest {

    @After
    fun signOut() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun pickedSlotIsConfirmedAndBooked() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "us.coach.booking@example.com", true)
        val slot = LocalDate.now().plusDays(3).atTime(16, 0).atOffset(ZoneOffset.UTC)
        val timestamp = "${slot.toLocalDateTime()}:00+0000"
        server.store.setting("us_coach_schedules").add("93", JsonParser.parseString("""
            {"available_slots": ["$timestamp"], "slots_duration": 30,
             "expert_info": {"expert_id": 93, "expert_name": "Morgan Hale", "qualifications": ["RD"]},
             "policy_details": {"title": "Free to reschedule", "desc": "Up to a day before the call."}}
        """))

        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val link = Uri.parse("hmein://activity/USCoachBookAppointmentActivity?expert_id=93")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertTrue(next.component?.className.orEmpty().endsWith(".USCoachBookAppointmentActivity"))
        val booking = StartRoute.open(next)
        val time = SimpleDateFormat("hh:mm a").format(Date.from(slot.toInstant()))
        assertTrue(StartRoute.texts(booking).toString(), StartRoute.waitFor { StartRoute.texts(booking).containsAll(listOf("Morgan Hale", time)) })

        assertTrue(click(booking, time))
        assertTrue(StartRoute.waitFor(5_000) { click(booking, "Book appointment cta") })
        assertTrue(StartRoute.texts(booking).toString(), StartRoute.waitFor { StartRoute.texts(booking).contains("Free to reschedule") })
        assertTrue(click(booking, "Confirm booking cta"))

        assertTrue(StartRoute.texts(booking).toString(), StartRoute.waitFor { StartRoute.texts(booking).contains("Appointment booked title") })
        val kept = server.store.getRecords("us_coach_bookings").map { it.asJsonObject }.single { it.get("expert_id").asString == "93" }
        assertEquals(timestamp, kept.get("timestamp").asString)
    }
}
