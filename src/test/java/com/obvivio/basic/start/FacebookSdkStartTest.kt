package com.obvivio.basic.start

import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp
import com.obvivio.basic.ObvivioApp
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * A signed-in user's start: the manifest's start-up providers have run, so the Facebook SDK stands initialised from its
 * settings (no toast reports its failure) and so does the default FirebaseApp.
 */
@RunWith(RobolectricTestRunner::class)
class FacebookSdkStartTest {

    @After
    fun logOut() {
        StartRoute.closeAll()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun signedInStartInitialisesTheFacebookSdk() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "facebook-${System.nanoTime()}@example.com", registered = true)
        assertNotNull(StartRoute.signedInStart())
        assertTrue(FacebookSdk.isInitialized())
        assertFalse(ShadowToast.showedToast("Facebook SDK Init Failed, Report !!!"))
        assertNotNull(FirebaseApp.getInstance())
    }
}
