package com.obvivio.basic.intercom

import androidx.test.core.app.ApplicationProvider
import app.navigation3.AuthGate
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.freshchat.HmeFreshChatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The "Intercom" deep link opens the support chat trampoline, which forwards to Freshchat's screen and closes. */
@RunWith(RobolectricTestRunner::class)
class IntercomDeepLinkTest {

    @Test
    fun intercomDeepLinkForwardsToFreshchat() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val intent = AuthGate.createDeepLinkIntent(app, "Intercom")!!
        intent.putExtra("screen", "HELP")
        val activity = Robolectric.buildActivity(IntercomDeepLinkActivity::class.java, intent).setup().get()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(HmeFreshChatActivity::class.java.name, next.component!!.className)
        assertEquals("help", next.getStringExtra("screen"))
        assertTrue(activity.isFinishing)
    }
}
