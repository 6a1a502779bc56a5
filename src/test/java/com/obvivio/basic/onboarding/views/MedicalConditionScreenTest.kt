package com.obvivio.basic.onboarding.views

import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The medical condition help step (opened as the returning user's only screen): the default help with all conditions
 * keeps the checked emotional health entries the step shows among the conditions.
 */
@RunWith(RobolectricTestRunner::class)
class MedicalConditionScreenTest {

    @After
    fun tearDown() {
        StartRoute.closeAll()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun helpWithAllConditionsKeepsTheCheckedEmotionalHealth() {
        val server = StartRoute.prepare()
        val launcher = StartRoute.newUserStart()
        StartRoute.signIn(launcher, server, "medcon-help-${System.nanoTime()}@example.com", registered = true)
        StartRoute.startedIntents() // (the sign-in's own screens)
        val profile = ObvivioApp.getInstance().profile
        profile.setEmotionalHealth("Stress")

        ReturningProfileOnboardingActivity.start(launcher, arrayListOf("medical_condition_help"), null)
        val screen = StartRoute.open(StartRoute.startedIntents().last()) as ReturningProfileOnboardingActivity
        assertTrue(StartRoute.describe(screen), StartRoute.waitFor(5_000) {
            screen.supportFragmentManager.fragments.any { it is MedicalConditionScreen && it.view != null }
        })
        screen.viewModel.postNavigation(true)

        StartRoute.waitFor(2_000) { false }
        assertEquals(setOf("Stress"), profile.medicalConditionHelp)
    }
}
