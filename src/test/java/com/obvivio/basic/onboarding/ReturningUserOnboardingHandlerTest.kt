package com.obvivio.basic.onboarding

import androidx.fragment.app.FragmentActivity
import app.res2.ProfileService
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.onboarding.views.ReturningProfileOnboardingActivity
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * The returning user's onboarding through the app's ProfileService (ReturningUserOnboardingHandler): it opens the
 * returning profile screens with the server's screen list, and the first one shown is the list's first (height).
 */
@RunWith(RobolectricTestRunner::class)
class ReturningUserOnboardingHandlerTest {

    @After
    fun tearDown() {
        StartRoute.closeAll()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun returningScreensOpenInTheServersOrder() {
        val server = StartRoute.prepare()
        val launcher = StartRoute.newUserStart()
        StartRoute.signIn(launcher, server, "returning-${System.nanoTime()}@example.com", registered = true)
        StartRoute.startedIntents() // (the sign-in's own screens)
        val service = GlobalContext.get().get<ProfileService>()
        service.navigateToScreens(launcher, listOf("height", "age"), "weight_loss")
        val intent = StartRoute.startedIntents().last()
        assertEquals(ReturningProfileOnboardingActivity::class.java.name, intent.component!!.className)
        val screen = StartRoute.open(intent) as FragmentActivity
        assertTrue(StartRoute.describe(screen), StartRoute.waitFor(5_000) {
            screen.supportFragmentManager.fragments.any { it.isVisible && it.javaClass.simpleName == "ProfileHeightFragment" }
        })
    }
}
