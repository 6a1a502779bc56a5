package com.obvivio.basic.expert_selection.paid_user

import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.expert_selection.paid_user.views.RalreRiaLandingActivity
import com.obvivio.basic.expert_selection.paid_user.views.RalreRiaPreferencesActivity
import com.obvivio.basic.models.PremiumPlan
import com.obvivio.basic.providers.LogProvider
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The premium coach matching: a premium user whose two-coach plan has no coach chosen yet is shown the first step
 * (their preferences) with the plan's name, and its button opens the preference questions; a user who is not premium
 * is not shown the steps.
 */
@RunWith(RobolectricTestRunner::class)
class RalreRiaLandingTest {

    private val app get() = ApplicationProvider.getApplicationContext<ObvivioApp>()

    @After
    fun tearDown() {
        StartRoute.closeAll()
        app.profile.setIsPremiumUser(false).clearPurchasePlan().setApiKey(null).commit()
    }

    @Test
    fun aPremiumUserWithNoCoachChosenIsAskedForPreferencesFirst() {
        signIn()
        app.profile.setIsPremiumUser(true)
            .setPurchasedPlan(PremiumPlan.createFromJson("""{"name": "gold", "display_name": "Gold plan", "experts_count": 2}""")).commit()
        val screen = StartRoute.open(RalreRiaLandingActivity.createIntent(app)) as RalreRiaLandingActivity
        val steps = screen.binding
        assertTrue(StartRoute.waitFor { steps.container.visibility == View.VISIBLE })
        assertEquals("Gold plan", steps.textLabel16.text.toString())
        assertEquals(app.getString(R.string.onboarding_step_cta_with_plan, app.getString(R.string.choose_your_plan)), steps.button.text.toString())

        steps.button.performClick()
        assertEquals(RalreRiaPreferencesActivity::class.java.name, StartRoute.startedIntents().lastOrNull()?.component?.className)
    }

    @Test
    fun aUserWhoIsNotPremiumIsNotShownTheSteps() {
        signIn()
        val screen = StartRoute.open(RalreRiaLandingActivity.createIntent(app))
        assertTrue(screen.isFinishing)
    }

    private fun signIn() {
        val server = StartRoute.prepare()
        // No coach allocated yet, as on a new install: an earlier test's coaches stay in the shared stand-in server and in
        // the coaches' table (its database is kept open for the process)
        server.store.setting("allocated_experts").remove("experts")
        app.contentResolver.delete(LogProvider.expertsUri, null, null)
        StartRoute.signIn(StartRoute.newUserStart(), server, "ria-match-${System.nanoTime()}@example.com", true)
        StartRoute.startedIntents()
    }
}
