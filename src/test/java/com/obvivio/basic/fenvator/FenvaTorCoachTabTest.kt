package com.obvivio.basic.fenvator

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.obvivio.base.rest.ApiUrls2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.activities.ExpertConnectActivity
import com.obvivio.basic.fenvator.presentation.fragment.FenvaTorFragment
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The coach tab's link (the bottom bar's coach tab) opens the expert screen, which hosts the FenvaTor coach card screen. */
@RunWith(RobolectricTestRunner::class)
class FenvaTorCoachTabTest {

    /** The signed-in profile outlives the test in the process: later tests start signed out. */
    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    @Test
    fun coachLinkHostsFenvaTor() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        ApiUrls2.setHOST("localhost:1")
        app.getProfile().setApiKey("key").commit()
        val link = Uri.parse("hmein://activity/ExpertConnectActivity")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(ExpertConnectActivity::class.java.name, next.component?.className)

        val screen = Robolectric.buildActivity(ExpertConnectActivity::class.java, next).setup().get()
        StartRoute.waitFor(5_000) { screen.supportFragmentManager.fragments.any { it is FenvaTorFragment && it.view != null } }
        assertTrue(screen.supportFragmentManager.fragments.any { it is FenvaTorFragment && it.isAdded && it.view != null })
    }
}
