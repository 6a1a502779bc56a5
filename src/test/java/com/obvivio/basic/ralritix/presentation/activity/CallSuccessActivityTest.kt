package com.obvivio.basic.ralritix.presentation.activity

import android.app.Activity
import com.google.gson.JsonParser
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.ralritix.presentation.CalendarPermissionHookSheet
import com.obvivio.basic.start.StartRoute
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The booked call's success screen, as the call booking opens it with the slot key: it shows the server's booking;
 * closing it without calendar access first offers the calendar hook sheet.
 */
@RunWith(RobolectricTestRunner::class)
class CallSuccessActivityTest {

    @Test
    fun showsTheBookedCallAndClosingOffersTheCalendar() {
        val server = StartRoute.prepare()
        BaseApiUtils.onUserLogout() // REST clients made by an earlier test keep its host: the next call makes them anew
        StartRoute.signIn(StartRoute.newUserStart(), server, "call.success.${System.nanoTime()}@example.com", true)
        server.store.setting("multi_coach_bookings").add("77", JsonParser.parseString("""{"booked_slot_key": "77",
            "coach_text": "Your call with Asha", "call_desc": "", "call_start_time": "2030-01-05 10:00:00+0000",
            "call_end_time": "2030-01-05 10:30:00+0000", "coach_image": ["https://example.com/asha.png"],
            "coach_name": ["Asha"], "cta": "", "preferred_call_type": 1}"""))

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        CallSuccessActivity.start(host, "77")
        val screen = StartRoute.open(shadowOf(host).nextStartedActivity) as CallSuccessActivity
        assertTrue(StartRoute.describe(screen), StartRoute.waitFor { "Your call with Asha" in StartRoute.texts(screen) })

        screen.binding.actionIcon.performClick()
        assertTrue(StartRoute.waitFor { screen.supportFragmentManager.findFragmentByTag("CalendarPermissionHookSheet") is CalendarPermissionHookSheet })
        assertFalse(screen.isFinishing)
    }
}
