package com.obvivio.snap.set_done

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.snap.data.SnapPreferences
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The snap "set done" deeplink screen: saves each onboarding type it names on the server, mirrors it and closes. */
@RunWith(RobolectricTestRunner::class)
class SnapSetDoneActivityTest {

    @Before
    @After
    fun logOut() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
        SnapPreferences.instance.setUserEducationDone(false)
        SnapPreferences.instance.setOnboardingDone(false)
    }

    private fun open(types: String?): SnapSetDoneActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), SnapSetDoneActivity::class.java)
        if (types != null) intent.putExtra("onboarding_type", types)
        return Robolectric.buildActivity(SnapSetDoneActivity::class.java, intent).setup().get()
    }

    @Test
    fun savesEachOnboardingTypeAndCloses() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "snap-set-done-${System.nanoTime()}@example.com", registered = true)
        val before = server.log.size

        val screen = open("1,2")
        assertTrue(StartRoute.waitFor { screen.isFinishing })
        val saves = server.log.drop(before).filter { it.startsWith("POST /api/v1/onboardings") }
        assertEquals(listOf("POST /api/v1/onboardings/ -> 200", "POST /api/v1/onboardings/ -> 200"), saves)
        assertTrue(SnapPreferences.instance.isUserEducationDone)
        assertTrue(SnapPreferences.instance.isOnboardingDone)
    }

    @Test
    fun aRefusedSaveShowsTheErrorAndCloses() {
        StartRoute.prepare() // (signed out: the server refuses the save)

        val screen = open("1")
        assertTrue(StartRoute.waitFor { screen.isFinishing })
        assertEquals(screen.getString(StringResourceIds.errorMessage), ShadowToast.getTextOfLatestToast())
        assertFalse(SnapPreferences.instance.isUserEducationDone)
    }

    @Test
    fun withoutAnOnboardingTypeItShowsTheErrorAndCloses() {
        val screen = open(null)
        assertTrue(screen.isFinishing)
        assertTrue(ShadowToast.shownToastCount() > 0)
        assertFalse(SnapPreferences.instance.isUserEducationDone)
    }
}
