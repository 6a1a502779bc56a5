package com.obvivio.snap.freemium

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.start.StartRoute
import com.obvivio.snap.freemium.presentation.SnapFreeTrialActivationActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The snap free trial's activation screen: asks the server to activate the trial and closes with its answer. */
@RunWith(RobolectricTestRunner::class)
class SnapFreeTrialActivationTest {

    @Before
    @After
    fun logOut() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun itsLinkAsksForTheTrialAndTheRefusalClosesIt() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "snap-free-trial-${System.nanoTime()}@example.com", registered = true)
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val link = Intent("com.ixvatia.ACTION_DEEP_LINK_CLASS.snapfreetrialactivationactivity").setPackage(app.packageName)
        assertEquals(SnapFreeTrialActivationActivity::class.java.name,
            app.packageManager.resolveActivity(link, 0)?.activityInfo?.name)
        val before = server.log.size

        val screen = Robolectric.buildActivity(SnapFreeTrialActivationActivity::class.java,
            Intent(app, SnapFreeTrialActivationActivity::class.java)).setup().get()

        assertTrue(StartRoute.waitFor { screen.isFinishing })
        assertEquals(listOf("POST /api/v1/freemium/activate -> 200"),
            server.log.drop(before).filter { it.contains("freemium/activate") })
    }
}
