package com.obvivio.basic.free_consultations

import android.app.Activity
import android.content.ContentValues
import android.view.View
import app.budget2.ExpertsTable
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.ScheduleCallHistoryActivity
import com.obvivio.basic.providers.LogProvider
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The call history the coach chat opens for its coach: it shows the coach and the next call the server holds for the
 * user with that coach, with the reschedule button.
 */
@RunWith(RobolectricTestRunner::class)
class ScheduleCallHistoryTest {

    @After
    fun logOut() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun theCoachsNextCallIsShown() {
        val server = StartRoute.prepare()
        val email = "call-history-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        val app = ObvivioApp.getInstance()
        app.contentResolver.insert(LogProvider.expertsUri, ContentValues().apply {
            put(ExpertsTable.Cols.EXPERT_ID, 61)
            put(ExpertsTable.Cols.NAME, "Ravi")
            put(ExpertsTable.Cols.EMAIL, "coach_ravi")
            put(ExpertsTable.Cols.EXPERT_TYPE_KEY, "dietitian")
        })
        val day = java.util.Calendar.getInstance().apply { add(java.util.Calendar.DAY_OF_YEAR, 2); set(java.util.Calendar.HOUR_OF_DAY, 10); set(java.util.Calendar.MINUTE, 0) }
        val format = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ", java.util.Locale.US)
        server.store.setting("premium_scheduler_bookings").add(email, JsonParser.parseString("""
            [{"expert_id": 61, "expert_username": "coach_ravi", "history": [],
              "upcoming": [{"slot_id": 77, "start_time": "${format.format(day.time)}", "end_time": "${format.format(java.util.Date(day.timeInMillis + 1_800_000))}"}]}]
        """))

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ScheduleCallHistoryActivity.start(host, "coach_ravi")
        val screen = StartRoute.open(shadowOf(host).nextStartedActivity)
        val next = screen.findViewById<android.widget.TextView>(R.id.nextCallTime)
        assertTrue(StartRoute.describe(screen), StartRoute.waitFor { "Ravi" in StartRoute.texts(screen) && next.text.startsWith("10:00") })
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.rescheduleCallButton).visibility)
    }
}
