package com.obvivio.basic.workouttrack

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.workouttrack.views.activity.WorkoutInsightActivity
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The diary's workout summary entry forwards page 2 to the workout insights for the diary's day, and closes. */
@RunWith(RobolectricTestRunner::class)
class WorkoutTrackSummaryTest {

    @Test
    fun pageTwoOpensWorkoutInsights() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val day = Calendar.getInstance().apply { set(2026, Calendar.MARCH, 3) }
        val intent = Intent(app, WorkoutTrackSummaryActivity::class.java).putExtra("diaryDate", day).putExtra("pageNo", 2)
        val activity = Robolectric.buildActivity(WorkoutTrackSummaryActivity::class.java, intent).setup().get()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(WorkoutInsightActivity::class.java.name, next.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
