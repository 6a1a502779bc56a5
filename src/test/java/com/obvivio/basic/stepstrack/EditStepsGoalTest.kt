package com.obvivio.basic.stepstrack

import android.app.Activity
import android.content.Intent
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.EditStepsGoalActivity
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.utils.LocalUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The steps summary's "edit goal" opens the steps goal editor on the stored goal; one step up (500) and a save send
 * the new goal to the server's profile extras, store it on the device and close the editor with OK.
 */
@RunWith(RobolectricTestRunner::class)
class EditStepsGoalTest {

    @Before
    @After
    fun logOut() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun aGoalStepUpIsSavedToTheServerAndTheDevice() {
        val app = ObvivioApp.getInstance()
        val server = StartRoute.prepare()
        val email = "steps-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        LocalUtils.instance.setStepsCountGoal(8000)

        val summary = StartRoute.open(Intent(app, StepsSummaryActivity::class.java).putExtra("source", "apps_devices"))
        summary.findViewById<android.view.View>(R.id.pageScrollHeaderEditGoal).performClick()
        val next = shadowOf(summary).nextStartedActivityForResult
        assertEquals(EditStepsGoalActivity::class.java.name, next.intent.component?.className)
        assertEquals(23459, next.requestCode)

        val editor = StartRoute.open(next.intent) as EditStepsGoalActivity
        assertEquals("8000", editor.binding.searchInput.text.toString())
        editor.binding.clearIcon.performClick() // the step up
        assertEquals("8500", editor.binding.searchInput.text.toString())
        editor.binding.subtitleText.performClick() // save

        assertTrue(StartRoute.waitFor(10_000) { editor.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        assertEquals(8500, server.store.findUser(email)!!.extras.getAsJsonObject("data").get("steps_goal").asInt)
        assertEquals(8500, LocalUtils.instance.getStepsCountGoal())
    }

    @Test
    fun aSaveStillRunningWhenTheUserLeavesStillClosesTheEditor() {
        val server = StartRoute.prepare()
        val email = "steps-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        LocalUtils.instance.setStepsCountGoal(8000)

        val controller = Robolectric.buildActivity(EditStepsGoalActivity::class.java).setup()
        val editor = controller.get()
        editor.binding.clearIcon.performClick() // the step up
        editor.binding.subtitleText.performClick() // save
        controller.pause().stop() // the user switches apps while the save runs

        assertTrue(StartRoute.waitFor(10_000) { editor.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        assertEquals(8500, LocalUtils.instance.getStepsCountGoal())
        controller.destroy()
    }
}
