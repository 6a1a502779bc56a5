package com.obvivio.basic.start

import androidx.test.core.app.ApplicationProvider
import com.obvivio.auth.LaunchLoginBottomSheet
import com.obvivio.base.BaseApplication
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.DashboardActivity
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's start: the manifest's ObvivioApp comes up, the launcher routes a new user to sign-in, and a user
 * signed in through the local REST stand-in to the dashboard.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    /**
     * A signed-in user logs out (the app's logout of the profile): the profile store is a process-wide instance,
     * and Robolectric keeps the process between tests (this class's and others' that sign in), so each test's app
     * starts signed out as a new process would.
     */
    @Before
    @After
    fun logOut() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun newUserLaunchShowsTheLoginSheet() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        assertSame(app, BaseApplication.getInstance())
        StartRoute.prepare()

        val launcher = StartRoute.newUserStart()
        val shown = launcher.supportFragmentManager.fragments.lastOrNull()
        assertTrue("shown: $shown", shown is LaunchLoginBottomSheet)
    }

    @Test
    fun signedInUserReachesTheDashboard() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "start-test@example.com", registered = true)
        assertTrue(ObvivioApp.getInstance().profile.isSignedIn)

        // The first start after signing up passes the intent loader; from then on the launcher routes on from onStart.
        assertTrue(StartRoute.signedInStart() is DashboardActivity)
        val screen = StartRoute.signedInStart()
        assertTrue("reached: $screen", screen is DashboardActivity)
        assertFalse(screen!!.isFinishing)
    }
}
