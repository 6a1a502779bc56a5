package com.obvivio.basic.fenvator

import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.activities.EnterActivationCodeActivity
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
import org.robolectric.shadows.ShadowToast

/**
 * The coach tab's account item opens the activation code screen; a code the server doesn't hold is sent, refused,
 * and the user told the activation failed.
 */
@RunWith(RobolectricTestRunner::class)
class ActivationCodeTest {

    @After
    fun signOut() {
        StartRoute.closeAll()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun anUnknownCodeIsSentAndRefused() {
        val server = StartRoute.prepare()
        com.obvivio.basic.rest.User::class.java.getDeclaredField("mApiService").apply { isAccessible = true }.set(null, null)
        val email = "activation-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("hmein://activity/ExpertConnectActivity"))).setup().get()
        val coach = StartRoute.open(shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity)
        assertTrue(StartRoute.waitFor(5_000) {
            (coach as ExpertConnectActivity).supportFragmentManager.fragments.any { it is FenvaTorFragment && it.view != null }
        })
        StartRoute.startedIntents()

        shadowOf(coach).clickMenuItem(R.id.action_account)
        val next = StartRoute.startedIntents().last()
        assertEquals(EnterActivationCodeActivity::class.java.name, next.component?.className)
        val screen = StartRoute.open(next)
        screen.findViewById<EditText>(R.id.etActivationCode).setText(" WELCOME10 ")
        screen.findViewById<Button>(R.id.btnSubmitActivationCode).performClick()
        assertTrue(screen.isFinishing)

        val username = server.store.findUser(email)!!.username
        assertTrue(StartRoute.waitFor(10_000) {
            server.store.getRecords("coupon_redemptions").any { it.asJsonObject["username"].asString == username }
        })
        val sent = server.store.getRecords("coupon_redemptions").first { it.asJsonObject["username"].asString == username }
        assertEquals("WELCOME10", sent.asJsonObject["coupon_code"].asString)
        assertTrue(StartRoute.waitFor(5_000) { ShadowToast.getTextOfLatestToast() == app.getString(R.string.activation_failure) })
    }
}
