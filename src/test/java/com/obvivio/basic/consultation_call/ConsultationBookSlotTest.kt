package com.obvivio.basic.consultation_call

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.start.StartRoute
import com.obvivio.consultation_call.ui.success.ConsultationSuccessActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The paid consultation call's booking screen, from its class link: it shows the recommended expert's first free
 * slot, and booking it reaches the server, which keeps the booking, then the success screen opens.
 */
@RunWith(RobolectricTestRunner::class)
class ConsultationBookSlotTest {

    @After
    fun logOut() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    /** Signs a user in (with [phone], if any), stores one expert with a booked and a free slot, opens the screen from its link. */
    private fun openBooking(email: String, phone: String?): Pair<stubs.backend.LocalBackend, android.app.Activity> {
        val server = StartRoute.prepare()
        val launcher = StartRoute.newUserStart()
        StartRoute.signIn(launcher, server, email, registered = true)
        if (phone != null) ObvivioApp.getInstance().profile.setPhoneNumber(phone).commit()
        val day = java.util.Calendar.getInstance().apply { add(java.util.Calendar.DAY_OF_YEAR, 2); set(java.util.Calendar.HOUR_OF_DAY, 10); set(java.util.Calendar.MINUTE, 0) }
        val format = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ", java.util.Locale.US)
        val start = format.format(day.time)
        val end = format.format(java.util.Date(day.timeInMillis + 30 * 60_000))
        val config = JsonParser.parseString("""
            {"booking_source_id": 12,
             "experts": [{"expert_id": 7, "expert_type": 1, "name": "Asha", "username": "asha", "profile_pic": "",
               "bio": "", "tags": "", "slots": [
                 {"slot_id": 900, "start_time": "$start", "end_time": "$end", "is_booked": true, "is_expired": false},
                 {"slot_id": 901, "start_time": "$start", "end_time": "$end", "is_booked": false, "is_expired": false}]}]}
        """).asJsonObject
        for ((k, v) in config.entrySet()) server.store.setting("paid_consultation").add(k, v)

        StartRoute.startedIntents()
        Robolectric.buildActivity(ActivityUrlHandler::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("hmein://activity/ConsultationBookSlotActivity"))).setup()
        val link = StartRoute.startedIntents().last { it.component != null }
        assertEquals(ConsultationBookSlotActivity::class.java.name, link.component?.className)
        val screen = StartRoute.open(link)
        val name = screen.findViewById<TextView>(R.id.coachNameText)
        assertTrue(StartRoute.describe(screen), StartRoute.waitFor { name.text.contains("Asha") })
        return server to screen
    }

    @Test
    fun theUserBooksTheExpertsFirstFreeSlot() {
        val email = "consult-${System.nanoTime()}@example.com"
        val (server, screen) = openBooking(email, "+919800000000")

        screen.findViewById<android.view.View>(R.id.bookCallButton).performClick()
        var started = emptyList<Intent>()
        assertTrue(StartRoute.waitFor { started = started + StartRoute.startedIntents(); started.any { it.component?.className == ConsultationSuccessActivity::class.java.name } })
        val booking = server.store.getRecords("consultation_bookings").map { it.asJsonObject }.single { it.get("username").asString == email }
        assertEquals(901, booking.get("slot_id").asInt)
        assertEquals(12, booking.get("source_id").asInt)
    }

    @Test
    fun withoutAPhoneNumberBookingAsksForOneAndBooksNothing() {
        val (server, screen) = openBooking("consult-${System.nanoTime()}@example.com", null)

        screen.findViewById<android.view.View>(R.id.bookCallButton).performClick()
        val fragments = (screen as androidx.fragment.app.FragmentActivity).supportFragmentManager
        assertTrue(StartRoute.waitFor { fragments.fragments.any { it is com.obvivio.basic.fragments.PhoneNumberDialogFragment } })
        assertTrue(server.store.getRecords("consultation_bookings").isEmpty())
    }
}
