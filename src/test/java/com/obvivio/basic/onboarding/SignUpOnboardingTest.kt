package com.obvivio.basic.onboarding

import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.onboarding.views.NewProfileOBNameFragment
import com.obvivio.basic.onboarding.views.NewProfileOnboardingActivity
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A user who has just signed up (no profile yet) goes from the start into the sign-up onboarding. */
@RunWith(RobolectricTestRunner::class)
class SignUpOnboardingTest {

    @Before
    @After
    fun logOut() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun newlySignedUpUserGoesIntoTheOnboarding() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "onboarding-test@example.com", registered = false)
        assertTrue(ObvivioApp.getInstance().profile.isSignedIn)

        // The start routes the new account to the profile onboarding, which opens on its first question, the name.
        val screen = StartRoute.signedInStart()
        assertTrue("reached: $screen", screen is NewProfileOnboardingActivity)
        val step = (screen as NewProfileOnboardingActivity).supportFragmentManager.fragments.lastOrNull()
        assertTrue("step: $step", step is NewProfileOBNameFragment && step.isVisible)
    }
}
