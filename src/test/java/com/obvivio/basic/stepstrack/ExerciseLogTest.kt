package com.obvivio.basic.stepstrack

import android.content.Intent
import android.widget.TextView
import com.obvivio.base.rest.ApiUrls2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.passive_tracking.exercise.presentation.ExerciseActivity
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The exercise log (a tester's screen): the steps summary's menu offers it to a tester account (an example.com email
 * and an age over 90), and it lists the day's exercises and their sums from the passive tracking store.
 */
@RunWith(RobolectricTestRunner::class)
class ExerciseLogTest {

    /** The tester's profile (its email and age) outlives the test in the process: it goes with a logout. */
    @After
    fun signOut() {
        ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun aTesterOpensTheDaysExerciseLog() {
        val app = ObvivioApp.getInstance()
        ApiUrls2.setHOST("localhost:1")
        app.getProfile().setApiKey("key").setEmail("tester@example.com").commit()
        app.getProfile().setAgeWithoutDoB("95")

        val summary = StartRoute.open(Intent(app, StepsSummaryActivity::class.java).putExtra("source", "apps_devices"))
        val menu = shadowOf(summary).optionsMenu
        assertTrue(menu.findItem(R.id.menu_exercise).isVisible)
        shadowOf(summary).clickMenuItem(R.id.menu_exercise)
        val next = shadowOf(summary).nextStartedActivity
        assertEquals(ExerciseActivity::class.java.name, next.component?.className)

        val screen = StartRoute.open(next)
        val log = screen.findViewById<TextView>(R.id.tvExerciseLog)
        assertTrue(StartRoute.waitFor(10_000) { log.text.contains("AggregateData(") })
        assertTrue(log.text.toString(), log.text.startsWith("Exercises for day: "))
    }
}
