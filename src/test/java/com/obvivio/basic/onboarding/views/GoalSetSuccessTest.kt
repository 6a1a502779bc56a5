package com.obvivio.basic.onboarding.views

import android.content.Intent
import android.view.View
import app.ui.events.PhoneNumberEvent
import com.obvivio.base.model.WeightGoal
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.start.StartRoute
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The goal set screen: once the target weight screen's profile save succeeds (the event ProfileSaveService
 * publishes) and its extras are saved at the server, it opens the goal set screen, which words the user's weight
 * goal, counts up the budgets and offers its button, which closes it.
 */
@RunWith(RobolectricTestRunner::class)
class GoalSetSuccessTest {

    @After
    fun logOut() {
        ProfileExtrasPref.getInstance().clear() // (process-wide, as the app's logout clears it)
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun aSavedTargetWeightOpensTheGoalSetScreenWithTheGoal() {
        val server = StartRoute.prepare()
        // The profile REST service (User's) is kept for the process: one an earlier test made before pointing the app
        // at the local server keeps the host it had; made anew here.
        com.obvivio.basic.rest.User::class.java.getDeclaredField("mApiService").apply { isAccessible = true }.set(null, null)
        StartRoute.signIn(StartRoute.newUserStart(), server, "goal.set-${System.nanoTime()}@example.com", true)
        val app = ObvivioApp.getInstance()
        ProfileExtrasPref.getInstance().setCheckedPrimaryGoals("lose_weight").commitChanges()
        val now = System.currentTimeMillis()
        app.profile.setWeightGoal(WeightGoal().apply {
            startWeight = 80f
            targetWeight = 72f
            startDate = Date(now)
            endDate = Date(now + 70L * 86_400_000L)
        })

        val target = Robolectric.buildActivity(NewTargetWeightActivity::class.java, Intent(app, NewTargetWeightActivity::class.java)).setup()
        StartRoute.startedIntents()
        PhoneNumberEvent(true, "").publish()
        var next: Intent? = null
        assertTrue(StartRoute.waitFor {
            next = StartRoute.startedIntents().lastOrNull { it.component?.className == GoalSetSuccessActivity::class.java.name } ?: next
            next != null
        })
        assertTrue(target.get().isFinishing)

        val controller = Robolectric.buildActivity(GoalSetSuccessActivity::class.java, next).setup().visible()
        val screen = controller.get()
        assertEquals("Weight goal summary weight direction lose 8 Weight unit kg 10 weeks", screen.binding.label3.text.toString())
        assertTrue(StartRoute.waitFor(8_000) { screen.binding.actionButton.visibility == View.VISIBLE })
        screen.binding.actionButton.performClick()
        assertTrue(screen.isFinishing)
        controller.pause().stop().destroy()
    }

    @Test
    fun backOnTheGoalDurationStepStepsBackToTheTargetWeightStep() {
        val app = ObvivioApp.getInstance()
        val controller = Robolectric.buildActivity(NewTargetWeightActivity::class.java, Intent(app, NewTargetWeightActivity::class.java)).setup()
        val target = controller.get()
        assertEquals(9, target.viewModel.moveForward())
        StartRoute.waitFor(1_000) { false }

        target.onBackPressed()

        assertFalse(target.isFinishing)
        assertTrue(StartRoute.waitFor(5_000) { target.viewModel.getScreenIndexLiveData().value == 8 })
        controller.pause().stop().destroy()
    }
}
