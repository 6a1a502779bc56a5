package com.obvivio.basic.diy

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.diy.view.activity.DiyFeaturesV5Activity
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * The DIY plan features screen (DiyFeaturesActivity's next screen) opens with its payment-choice view model
 * from the app's Hilt component; the local server sells no DIY plans, so the plan fails to load and the screen closes.
 */
@RunWith(RobolectricTestRunner::class)
class DiyFeaturesV5Test {

    @Before
    @After
    fun logOut() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun featuresScreenOpensWithItsBillingChoiceAndClosesWithoutPlans() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "diy.features@example.com", registered = true)
        val intent = Intent(app, DiyFeaturesV5Activity::class.java).putExtra("source", "test")
        val screen = Robolectric.buildActivity(DiyFeaturesV5Activity::class.java, intent).setup().get()
        assertTrue(StartRoute.waitFor(10_000) { screen.isFinishing })
        assertEquals(app.getString(R.string.planLoadError), ShadowToast.getTextOfLatestToast())
    }
}
