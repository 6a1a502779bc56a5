package com.obvivio.basic.freemium.ui.locking

import applock.AppStatusHolder
import com.google.gson.JsonObject
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.dornetia.DorneTiaDeeplinkActivity
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A user whose app the server locks is sent from the start to the freemium lock screen, which opens the server's paywall; back leaves the app. */
@RunWith(RobolectricTestRunner::class)
class FreemiumLockTest {

    @After
    fun tearDown() {
        StartRoute.closeAll()
        // The lock status the app cached is process-wide: later tests' users start unlocked.
        AppStatusHolder.from(ObvivioApp.getInstance()).saveStatus(null)
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun aLockedUserIsSentToThePaywall() {
        val server = StartRoute.prepare()
        val username = "freemium-lock-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, username, registered = true)
        server.store.setting("freemium_dashboard_lock").add(username, JsonObject().apply {
            addProperty("is_locked", true)
            addProperty("dornetia_deeplink", "freemium_ended")
            addProperty("screen_name", "complete_lock")
        })

        val screen = StartRoute.signedInStart()
        assertTrue(screen.toString(), screen is FreemiumLockActivity)
        val paywall = StartRoute.startedIntents().last()
        assertEquals(DorneTiaDeeplinkActivity::class.java.name, paywall.component?.className)
        assertEquals("freemium_ended", paywall.getStringExtra("segment"))

        screen!!.onBackPressed()
        assertTrue(screen.isFinishing)
    }
}
