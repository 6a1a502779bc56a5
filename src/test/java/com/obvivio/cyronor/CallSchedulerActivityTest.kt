package com.obvivio.cyronor

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.featureflags2.FeatureFlagPreferences
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.activities.DashboardActivity
import com.obvivio.cyronor.presentation.activity.CallSchedulerActivity
import com.google.gson.JsonParser
import com.google.android.material.tabs.TabLayout
import com.obvivio.basic.R
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The call scheduler link opens the scheduler; with no slots to offer it goes on to the dashboard. With slots, a day's
 * slots show in its page, in the chip colours the app keeps when the server gives none.
 */
@RunWith(RobolectricTestRunner::class)
class CallSchedulerActivityTest {

    @After
    fun reset() {
        StartRoute.closeAll()
        stubs.backend.LocalBackend.shared().store.setting("call_scheduler").entrySet().clear()
        FeatureFlagPreferences.getInstance().prefs.edit().remove("is_scheduler_enabled").commit()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun schedulerWithoutSlotsGoesOnToTheDashboard() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        // the local stand-in server; nobody is signed in, so it refuses the scheduler's config: no slots to offer
        com.obvivio.basic.start.StartRoute.prepare()
        // the scheduler's feature flag, in the app's flag store
        FeatureFlagPreferences.getInstance().prefs.edit().putBoolean("is_scheduler_enabled", true).commit()
        val link = Uri.parse("hmein://activity/CallSchedulerScreen?source=dashboard")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(CallSchedulerActivity::class.java.name, next.component?.className)

        val activity = Robolectric.buildActivity(CallSchedulerActivity::class.java, next).setup().get()
        val deadline = System.currentTimeMillis() + 20_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(activity.isFinishing)
        // the link to the dashboard may be opened a moment later (the link handler posts its start)
        com.obvivio.basic.start.StartRoute.waitFor(1_500) { false }
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.toList() +
            generateSequence { shadowOf(app).nextStartedActivity }.toList()
        assertTrue(started.toString(), started.any { it.component?.className == DashboardActivity::class.java.name })
    }

    @Test
    fun aDaysSlotsShowWithoutServerColours() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "slots-${System.nanoTime()}@example.com", registered = true)
        FeatureFlagPreferences.getInstance().prefs.edit().putBoolean("is_scheduler_enabled", true).commit()
        // Two slots tomorrow morning; the slot booking info gives the day's part and the date tab's colour, but no slot colours.
        val at = { hour: Int, minute: Int ->
            val time = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1); set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, minute); set(Calendar.SECOND, 0) }
            SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ", Locale.US).format(time.time)
        }
        val config = JsonParser.parseString("""
            {"slot_schedules": [{"start_time": "${at(10, 0)}", "slot_ids": [11]}, {"start_time": "${at(10, 30)}", "slot_ids": [12]}],
             "slot_booking_info": {"title": "Book your call", "date_selection_color": {"background_color": "#FFFFFF"},
               "day_slot": [{"key": "morning", "display_name": "Morning", "display_time": "6 AM - 12 PM", "start_time": "06:00:00", "end_time": "11:59:59"}]}}
        """).asJsonObject
        for ((k, v) in config.entrySet()) server.store.setting("call_scheduler").add(k, v)

        StartRoute.startedIntents()
        val link = Uri.parse("hmein://activity/CallSchedulerScreen?source=dashboard")
        Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup()
        var next: Intent? = null
        StartRoute.waitFor(3_000) {
            next = StartRoute.startedIntents().lastOrNull { it.component?.className == CallSchedulerActivity::class.java.name } ?: next
            next != null
        }
        val screen = StartRoute.open(next!!)

        assertTrue(StartRoute.describe(screen), StartRoute.waitFor { StartRoute.texts(screen).containsAll(listOf("10:00 AM", "10:30 AM")) })
        assertFalse(screen.isFinishing)
    }

    @Test
    fun aDateTabIsSelectedWithoutADateColour() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "tabs-${System.nanoTime()}@example.com", registered = true)
        FeatureFlagPreferences.getInstance().prefs.edit().putBoolean("is_scheduler_enabled", true).commit()
        // A slot tomorrow and one the day after, so two date tabs; the slot booking info gives no date tab colour.
        val at = { days: Int, hour: Int ->
            val time = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, days); set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0) }
            SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ", Locale.US).format(time.time)
        }
        val config = JsonParser.parseString("""
            {"slot_schedules": [{"start_time": "${at(1, 10)}", "slot_ids": [21]}, {"start_time": "${at(2, 10)}", "slot_ids": [22]}],
             "slot_booking_info": {"title": "Book your call",
               "day_slot": [{"key": "morning", "display_name": "Morning", "display_time": "6 AM - 12 PM", "start_time": "06:00:00", "end_time": "11:59:59"}]}}
        """).asJsonObject
        for ((k, v) in config.entrySet()) server.store.setting("call_scheduler").add(k, v)

        StartRoute.startedIntents()
        val link = Uri.parse("hmein://activity/CallSchedulerScreen?source=dashboard")
        Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup()
        var next: Intent? = null
        StartRoute.waitFor(3_000) {
            next = StartRoute.startedIntents().lastOrNull { it.component?.className == CallSchedulerActivity::class.java.name } ?: next
            next != null
        }
        val screen = StartRoute.open(next!!)
        assertTrue(StartRoute.describe(screen), StartRoute.waitFor { StartRoute.texts(screen).contains("10:00 AM") })

        // the user picks the second date's tab
        val tabs = screen.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(2, tabs.tabCount)
        tabs.getTabAt(1)!!.select()
        StartRoute.waitFor(1_000) { false }
        assertEquals(1, tabs.selectedTabPosition)
        assertFalse(screen.isFinishing)
    }
}
