package com.obvivio.basic.diy

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.webview.DiySplashFragment
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.diy.data.persistence.DiyPlansPreference
import com.obvivio.basic.diy.view.activity.DiyPaymentSuccessActivity
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The DIY payment success screen of a user whose DIY plan the server holds: with an ob url fetch due, the screen waits on
 * its loading shimmer for the fetch's result, then shows the plan's splash.
 */
@RunWith(RobolectricTestRunner::class)
class DiyPaymentSuccessTest {

    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    @Test
    fun theSplashShowsOnceTheDueObUrlFetchAnswers() {
        val server = StartRoute.prepare()
        val email = "diy.paid.${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, true)
        // this test's user has bought a DIY plan: the server says so, and so does the purchase the app recorded (its
        // preference holder is process-wide, and may hold an earlier test's app: written through it)
        server.store.findUser(email)!!.profile.addProperty("diy_premium", true)
        DiyPlansPreference.instance.setPlanPurchased(true).applyChanges()
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()

        val screen = Robolectric.buildActivity(DiyPaymentSuccessActivity::class.java, Intent(app, DiyPaymentSuccessActivity::class.java))
            .setup().visible().get()
        assertTrue(StartRoute.describe(screen), StartRoute.waitFor(10_000) {
            screen.supportFragmentManager.fragments.any { it is DiySplashFragment }
        })
        assertTrue(HmePref.getInstance().getObUrlFetchTime() > 0)
    }
}
