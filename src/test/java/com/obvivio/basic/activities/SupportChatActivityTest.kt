package com.obvivio.basic.activities

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.freshchat.HmeFreshChatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The support chat launcher (declared in the manifest; nothing in the tree of this version starts it, so it is opened
 * as the system would from its manifest entry): a user without a coach is handed to the support chat, and it closes.
 */
@RunWith(RobolectricTestRunner::class)
class SupportChatActivityTest {

    @Test
    fun aUserWithoutACoachIsHandedToTheSupportChat() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        // (the type extra left out: the CSM's chat is the launcher's default)
        val intent = Intent(app, SupportChatActivity::class.java).putExtra("source", "settings")
        val activity = Robolectric.buildActivity(SupportChatActivity::class.java, intent).setup().get()

        assertEquals(HmeFreshChatActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
