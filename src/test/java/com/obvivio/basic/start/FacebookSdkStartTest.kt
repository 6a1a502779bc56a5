package com.obvivio.basic.start

import com.facebook.FacebookSdk
import com.obvivio.basic.ObvivioApp
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** A signed-in user's start: the Facebook SDK stands initialised from the manifest's settings, and no toast reports its failure. */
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
    }
}
