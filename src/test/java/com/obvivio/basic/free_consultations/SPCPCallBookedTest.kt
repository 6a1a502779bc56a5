package com.obvivio.basic.free_consultations

import android.app.Activity
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.free_consultations.sp_cp.presentation.activity.SPCPCallBookedActivity
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.LocalBackend

/**
 * The SP/CP call booked screen, opened for the slot just booked as the booking screens open it: it shows the
 * server's booking of that slot (the call, the coach); a slot the server holds no booking for closes it.
 */
@RunWith(RobolectricTestRunner::class)
class SPCPCallBookedTest {

    @After
    fun logOut() {
        LocalBackend.shared().store.setting("spcp_booking_info").remove("4711")
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    private fun openBooked(slotId: Int): Activity {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "spcp-${System.nanoTime()}@example.com", registered = true)
        server.store.setting("spcp_booking_info").add("4711", JsonParser.parseString("""
            {"call_desc": "Diet consultation call", "coach_name": ["Asha"], "coach_image": [""], "coach_text": "Your coach",
             "call_start_time": "2030-01-15T10:00:00+0530", "call_end_time": "2030-01-15T10:30:00+0530", "preferred_call_type": 1}
        """))
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SPCPCallBookedActivity.start(host, slotId)
        return StartRoute.open(shadowOf(host).nextStartedActivity)
    }

    @Test
    fun theBookedCallShowsItsCoach() {
        val screen = openBooked(4711)
        assertTrue(StartRoute.describe(screen), StartRoute.waitFor { StartRoute.texts(screen).containsAll(listOf("Asha", "Diet consultation call")) })
        assertTrue(!screen.isFinishing)
    }

    @Test
    fun aSlotWithoutABookingClosesTheScreen() {
        val screen = openBooked(4712)
        assertTrue(StartRoute.waitFor { screen.isFinishing })
    }
}
