package com.obvivio.snap.freemium

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.start.StartRoute
import com.obvivio.snap.freemium.presentation.SnapFreeTrialActivationActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The snap free trial's activation screen: asks the server to activate the trial and closes with its answer. */
@RunWith(RobolectricTestRunner::class)
class SnapFreeTrialActivationTest {

    @Before
    @After
    fun logOut() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    /** Opens the screen from its link, as the app routes a server's deep link, with the link's extras. */
    private fun openFromLink(query: String = ""): SnapFreeTrialActivationActivity {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val link = Uri.parse("hmein://activity/SnapFreeTrialActivationActivity$query")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(SnapFreeTrialActivationActivity::class.java.name, next.component?.className)
        return Robolectric.buildActivity(SnapFreeTrialActivationActivity::class.java, next).setup().get()
    }

    @Test
    fun itsLinkAsksForTheTrialAndTheRefusalClosesIt() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "snap-free-trial-${System.nanoTime()}@example.com", registered = true)
        val before = server.log.size

        val screen = openFromLink()

        assertTrue(StartRoute.waitFor { screen.isFinishing })
        assertEquals(listOf("POST /api/v1/freemium/activate -> 200"),
            server.log.drop(before).filter { it.contains("freemium/activate") })
    }

    @Test
    fun aDeeplinkItIsGivenStillOpensAfterTheRefusal() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "snap-free-trial-${System.nanoTime()}@example.com", registered = true)
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()

        val screen = openFromLink("?deeplink=" + Uri.encode("hmein://activity/BloodGlucoseTrackerActivity"))

        assertTrue(StartRoute.waitFor { screen.isFinishing })
        val opened = shadowOf(screen).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertNotNull(opened)
        assertTrue(opened.toString(), opened.dataString.orEmpty().contains("BloodGlucoseTrackerActivity")
            || opened.component?.className.orEmpty().contains("BloodGlucoseTrackerActivity"))
    }
}
