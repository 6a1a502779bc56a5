package com.obvivio.basic.workouttrack

import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.obvivio.base.rest.ApiUrls2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.constants.UtilityConstants
import com.obvivio.basic.models.Workout
import com.obvivio.basic.models.WorkoutLog
import com.obvivio.basic.providers.LogProvider
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.utils.WorkoutUtils
import com.obvivio.basic.workouttrack.views.activity.WorkoutHomeActivity
import com.obvivio.basic.workouttrack.views.activity.WorkoutInsightActivity
import java.util.Calendar
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The workout home's insight button opens the workout insights for the home's day: the activity summary chart and
 * the coach's line, advice while nothing is logged that day, a tip once a workout is.
 */
@RunWith(RobolectricTestRunner::class)
class WorkoutInsightTest {

    private val app get() = ApplicationProvider.getApplicationContext<ObvivioApp>()

    /** The workout log database is a process-wide helper (on the first test's file): each test starts without logs. */
    @Before
    fun freshWorkoutLogs() {
        app.contentResolver.delete(LogProvider.workoutLogsUri, null, null)
    }

    /** The signed-in profile outlives the test in the process: later tests start signed out. */
    @After
    fun signOut() {
        freshWorkoutLogs()
        app.getProfile().setApiKey(null).commit()
    }

    @Test
    fun insightButtonOpensTheDaysInsights() {
        val insight = openInsights()
        assertTrue(StartRoute.texts(insight).toString(), StartRoute.texts(insight).contains(app.getString(R.string.summaryTitleActivity)))
        assertTrue(StartRoute.texts(insight).toString(), StartRoute.texts(insight).contains("Workout advice"))
    }

    @Test
    fun aWorkoutLoggedThatDayGivesATip() {
        // 20 minutes of running logged for today, as the workout picker logs it.
        val log = WorkoutLog().apply {
            workout = Workout().apply { name = "Running"; level = "moderate"; category = "cardio"; version = 2 }
            duration = 20
            setWorkoutType(UtilityConstants.WorkoutType.V2)
            setCalories(200.0).setCaloriesEnteredDirectly(true)
        }
        assertTrue(WorkoutUtils.insertLog(log, Calendar.getInstance(), app.contentResolver) != -1L)
        val insight = openInsights()
        assertTrue(StartRoute.texts(insight).toString(), StartRoute.texts(insight).contains("Workout tips"))
    }

    private fun openInsights(): WorkoutInsightActivity {
        ApiUrls2.setHOST("localhost:1")
        app.getProfile().setApiKey("key").commit()
        val intent = Intent(app, WorkoutHomeActivity::class.java).putExtra("diaryDate", Calendar.getInstance())
        val home = Robolectric.buildActivity(WorkoutHomeActivity::class.java, intent).setup().get()
        home.findViewById<View>(R.id.dashboard3IconButtonTwo).performClick()
        val next = shadowOf(home).nextStartedActivity
        assertEquals(WorkoutInsightActivity::class.java.name, next.component?.className)
        val insight = Robolectric.buildActivity(WorkoutInsightActivity::class.java, next).setup().visible().get()
        StartRoute.waitFor(5_000) { StartRoute.texts(insight).any { it.startsWith("Workout ") && it != app.getString(R.string.workoutInsightTitle) } }
        return insight
    }
}
