package com.obvivio.basic.trackers_onboarding

import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.DashboardActivity
import com.obvivio.basic.persistence.OnboardingPreference
import com.obvivio.basic.persistence.OnboardingPreferences2
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.trackers_onboarding.ui.food_tracker.OnboardingFoodIntroductionActivity
import com.obvivio.basic.trackers_onboarding.ui.tracker_landing.OnboardingTrackerMainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.LocalBackend

/**
 * The food tracker onboarding: a user whose tracker onboarding is not done yet reaches the dashboard, which opens
 * the tracker landing; the landing shows the server's context screen, its CTA opens the food card intro with the
 * server's texts (the user's first name in its header), and the intro's skip tells the server the flow was skipped and marks the onboarding done.
 */
@RunWith(RobolectricTestRunner::class)
class TrackerOnboardingTest {

    @After
    fun tearDown() {
        LocalBackend.shared().store.setting("tracker_onboarding_config").entrySet().clear()
        OnboardingPreference.instance.setCompleteLanleTorOb(true)
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun dashboardOpensTheLandingWhoseCtaLeadsToTheIntroAndItsSkipEndsTheFlow() {
        val server = StartRoute.prepare()
        val email = "tracker-ob.${System.nanoTime()}@example.com" // (a rerun signs up anew)
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        server.store.setting("tracker_onboarding_config").apply {
            add("context_screen_ui", JsonParser.parseString(
                """{"header_text": "Track your food 5813", "cta_text": "Start tracking 5813", "sub_texts": ["It takes a minute 5813"]}"""))
            add("food_card_intro_ui", JsonParser.parseString("""{"header_text": "Your first meal, {name} 5813"}"""))
        }
        OnboardingPreferences2.instance.setCompleteLanleTorOb(false) // (as the sign-up onboarding leaves it)
        // The dashboard also reads OnboardingPreference's singleton, which may sit on an earlier test's app (its own
        // copy of the prefs, where the flag reads done): it is set there too, and put back in tearDown.
        OnboardingPreference.instance.setCompleteLanleTorOb(false)
        ObvivioApp.getInstance().profile.setFirstName("Asha").commit() // (the intro greets the user by it)
        StartRoute.signedInStart()
        assertTrue(StartRoute.signedInStart() is DashboardActivity)

        val landingIntent = StartRoute.startedIntents().last { it.component?.className == OnboardingTrackerMainActivity::class.java.name }
        val landing = StartRoute.open(landingIntent)
        assertTrue(StartRoute.describe(landing),
            StartRoute.waitFor(10_000) { StartRoute.texts(landing).containsAll(listOf("Track your food 5813", "Start tracking 5813")) })
        landing.findViewById<android.view.View>(com.obvivio.basic.R.id.ctaButton).performClick()
        StartRoute.waitFor(500) { false }
        assertTrue(landing.isFinishing)
        val introIntent = StartRoute.startedIntents().last { it.component != null }
        assertEquals(OnboardingFoodIntroductionActivity::class.java.name, introIntent.component?.className)

        val intro = StartRoute.open(introIntent)
        assertTrue(StartRoute.describe(intro), StartRoute.waitFor(5_000) { StartRoute.texts(intro).contains("Your first meal, Asha 5813") })
        intro.findViewById<android.view.View>(com.obvivio.basic.R.id.lanleTorCardButton).performClick()
        val user = server.store.findUser(email)!!
        assertTrue(StartRoute.waitFor(10_000) { synchronized(user) { user.dashboard.has("app_ob_skipped") } })
        assertTrue(synchronized(user) { user.dashboard["app_ob_skipped"].asBoolean })
        assertTrue(StartRoute.waitFor(5_000) { OnboardingPreferences2.instance.isCompleteLanleTorOb() })
    }
}
