package com.obvivio.basic.booking_scheduler

import android.content.Intent
import android.net.Uri
import android.widget.RadioButton
import android.widget.RadioGroup
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.fragments.BookConsultFragment
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The free user's booking scheduler, from its class link: the eligibility check opens the info form, a time of day
 * and "find my coach" open the recommended expert's slots, and booking the first one reaches the server.
 */
@RunWith(RobolectricTestRunner::class)
class BookingSchedulerTest {

    @After
    fun logOut() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
        stubs.backend.LocalBackend.shared().store.setting("profile_extras_choices").entrySet().clear()
    }

    @Test
    fun aFreeUserPicksATimeAndBooksTheExpertsSlot() {
        val server = StartRoute.prepare()
        // the goals the server offers, which the form's goal picker lists (an earlier test's are kept for the process)
        com.obvivio.basic.persistence.ProfileExtrasPref.getInstance().clear()
        server.store.setting("profile_extras_choices").add("primary_goals", JsonParser.parseString("""[{"tag": "lose_weight", "name": "Lose Weight"}]"""))
        val launcher = StartRoute.newUserStart()
        val email = "scheduler-${System.nanoTime()}@example.com"
        StartRoute.signIn(launcher, server, email, registered = true)
        ObvivioApp.getInstance().profile.setPhoneNumber("+919800000000").commit()
        // a slot at 09:00 (morning) on the device's clock, five days on
        val day = java.util.Calendar.getInstance().apply { add(java.util.Calendar.DAY_OF_YEAR, 5); set(java.util.Calendar.HOUR_OF_DAY, 9); set(java.util.Calendar.MINUTE, 0); set(java.util.Calendar.SECOND, 0) }
        val format = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ", java.util.Locale.US)
        val start = format.format(day.time)
        val end = format.format(java.util.Date(day.timeInMillis + 30 * 60_000))
        val config = JsonParser.parseString("""
            {"day_times": [{"key": "morning", "display_name": "Morning", "start_time": "07:00:00", "end_time": "12:00:00"},
                           {"key": "afternoon", "display_name": "Afternoon", "start_time": "12:00:00", "end_time": "16:00:00"},
                           {"key": "evening", "display_name": "Evening", "start_time": "16:00:00", "end_time": "20:00:00"},
                           {"key": "late_evening", "display_name": "Late evening", "start_time": "20:00:00", "end_time": "23:00:00"}],
             "experts": [{"id": 7, "name": "Asha", "expert_username": "asha", "experience": "5 years", "image_url": "",
               "slots": [{"slot_id": 501, "start_time": "$start", "end_time": "$end",
                          "is_booked": false, "is_expired": false}]}]}
        """).asJsonObject
        for ((k, v) in config.entrySet()) server.store.setting("booking_scheduler").add(k, v)

        StartRoute.startedIntents()
        val link = Uri.parse("hmein://activity/CheckForEligibilityActivity")
        Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup()
        val check = StartRoute.startedIntents().last { it.component != null }
        assertEquals(CheckForEligibilityActivity::class.java.name, check.component?.className)
        StartRoute.open(check)

        var started = emptyList<Intent>()
        assertTrue(StartRoute.waitFor { started = started + StartRoute.startedIntents(); started.any { it.component?.className == EnterSchedulerInfoActivity::class.java.name } })
        val form = StartRoute.open(started.last { it.component?.className == EnterSchedulerInfoActivity::class.java.name })
        val times = form.findViewById<RadioGroup>(R.id.rg_day_slots)
        assertTrue(StartRoute.describe(form), StartRoute.waitFor { times.childCount == 4 })
        (times.getChildAt(0) as RadioButton).apply {
            assertEquals("Morning (07:00 - 12:00)", text.toString())
            performClick()
        }
        form.findViewById<android.view.View>(R.id.btn_find_my_coach).performClick()

        started = emptyList()
        assertTrue(StartRoute.waitFor { started = started + StartRoute.startedIntents(); started.any { it.component?.className == PickBookingSlotActivity::class.java.name } })
        val slots = StartRoute.open(started.last { it.component?.className == PickBookingSlotActivity::class.java.name }) as PickBookingSlotActivity
        var page: BookConsultFragment? = null
        assertTrue(StartRoute.describe(slots), StartRoute.waitFor {
            page = slots.supportFragmentManager.fragments.filterIsInstance<BookConsultFragment>().firstOrNull { it.view != null }
            page != null
        })
        assertTrue(StartRoute.texts(slots).contains("Asha"))
        // the day's row opens to its times; the user taps the 09:00 one, then books
        val list = page!!.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_slots)
        fun timeRow() = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<android.view.View>(R.id.time) != null }
        if (timeRow() == null) {
            assertTrue(StartRoute.waitFor { list.childCount > 0 })
            val day = list.getChildAt(0) // the expandable list opens a group on a tap (a touch, not a click)
            val x = day.left + day.width / 2f
            val y = day.top + day.height / 2f
            val now = android.os.SystemClock.uptimeMillis()
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0))
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0))
        }
        assertTrue(StartRoute.waitFor { timeRow() != null })
        timeRow()!!.performClick()
        page!!.requireView().findViewById<android.view.View>(R.id.accept_btn).performClick()

        started = emptyList()
        assertTrue(StartRoute.waitFor { started = started + StartRoute.startedIntents(); started.any { it.component?.className == BookingSuccessActivity::class.java.name } })
        val booking = server.store.getRecords("scheduler_bookings").map { it.asJsonObject }.single { it.get("username").asString == email }
        assertEquals(email, booking.get("username").asString)
        assertEquals(501, booking.get("slot_id").asInt)
    }

    @Test
    fun aUserWhoHasBookedIsShownTheIneligibleView() {
        val server = StartRoute.prepare()
        val launcher = StartRoute.newUserStart()
        val email = "scheduler-${System.nanoTime()}@example.com"
        StartRoute.signIn(launcher, server, email, registered = true)
        server.store.record("scheduler_bookings", JsonParser.parseString("""{"username": "$email", "slot_id": 1}"""))

        StartRoute.startedIntents()
        Robolectric.buildActivity(ActivityUrlHandler::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("hmein://activity/CheckForEligibilityActivity"))).setup()
        val check = StartRoute.open(StartRoute.startedIntents().last { it.component != null })
        val ineligible = check.findViewById<android.view.View>(R.id.rl_not_eligible)
        assertTrue(StartRoute.waitFor { ineligible.visibility == android.view.View.VISIBLE })
        assertTrue(!check.isFinishing)
        assertTrue(StartRoute.startedIntents().none { it.component?.className == EnterSchedulerInfoActivity::class.java.name })
    }
}
