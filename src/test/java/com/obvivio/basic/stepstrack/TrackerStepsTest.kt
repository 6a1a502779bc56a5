package com.obvivio.basic.stepstrack

import android.content.ContentValues
import android.widget.ProgressBar
import androidx.test.core.app.ApplicationProvider
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.providers.LogProvider
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.utils.LocalUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The steps summary of a user linked to Garmin shows the day's steps the tracker synced, against the steps goal. */
@RunWith(RobolectricTestRunner::class)
class TrackerStepsTest {

    private val app = ApplicationProvider.getApplicationContext<ObvivioApp>()

    /** The tracker, the goal, the logs and the profile outlive the test in the process. */
    @After
    fun cleanUp() {
        LocalUtils.instance.setGarminConnectionStatus(false)
        LocalUtils.instance.setStepsCountGoal(10000)
        app.contentResolver.delete(LogProvider.workoutLogsUri, "device = ?", arrayOf("garmin"))
        app.getProfile().setApiKey(null).commit()
    }

    @Test
    fun garminStepsOfTheDayAreShown() {
        StartRoute.prepare()
        app.getProfile().setApiKey("key").commit()
        LocalUtils.instance.setGarminConnectionStatus(true)
        LocalUtils.instance.setStepsCountGoal(8000)
        // As the workout log sync keeps the tracker's steps: two syncs today, one deleted since, and yesterday's.
        log(DateUtils2.getCalendar(), 3000, 0)
        log(DateUtils2.getCalendar(), 1500, 0)
        log(DateUtils2.getCalendar(), 900, 1)
        log(DateUtils2.getCalendar().apply { add(java.util.Calendar.DATE, -1) }, 7000, 0)

        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        StepsSummaryActivity.launch(host, "apps_devices")
        val screen = StartRoute.open(shadowOf(host).nextStartedActivity)

        val shown = "4,500 " + app.getString(R.string.steps_goal_format, "8,000")
        assertTrue(StartRoute.texts(screen).toString(), StartRoute.waitFor(10_000) { StartRoute.texts(screen).contains(shown) })
        assertEquals(56, screen.findViewById<ProgressBar>(R.id.pageScrollHeaderProgress).progress)
        assertTrue(screen is StepsSummaryActivity && screen.supportFragmentManager.fragments.any { it is TrackerConnectedFragment })
    }

    private fun log(day: java.util.Calendar, steps: Int, deleted: Int) {
        app.contentResolver.insert(LogProvider.workoutLogsUri, ContentValues().apply {
            put("name", "Steps"); put("category", "steps"); put("workouttype", 0); put("device", "garmin")
            put("datetime", DateUtils2.getDateString(day)); put("steps", steps); put("isdeleted", deleted)
        })
    }
}
