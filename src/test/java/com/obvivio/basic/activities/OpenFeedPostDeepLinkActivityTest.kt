package com.obvivio.basic.activities

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.navigation3.AuthGate
import com.obvivio.basic.ObvivioApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A feed post's CTA deep link reaches OpenFeedPostDeepLinkActivity, which hands the link on and closes. */
@RunWith(RobolectricTestRunner::class)
class OpenFeedPostDeepLinkActivityTest {

    @Test
    fun feedPostLinkOpensAndHandsOn() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val intent = AuthGate.createDeepLinkIntent(app, "OpenFeedPostDeepLinkActivity")
        assertNotNull(intent)
        assertEquals(OpenFeedPostDeepLinkActivity::class.java.name, intent!!.component!!.className)

        // A link with no blog id in its path goes to the app's generic link routing.
        intent.putExtra("cta", "https://fitcoach.example").putExtra("feed_id", 42)
        val activity = Robolectric.buildActivity(OpenFeedPostDeepLinkActivity::class.java, intent).setup().get()
        assertTrue(activity.isFinishing)
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
        // Besides the sign-in prompt a signed-out user gets, the link itself was started.
        assertTrue("started: $started", started.any { it.action != "com.obvivio.basic.ACTION_LOGIN" })

        // Missing extras close the screen at once.
        val bare = Robolectric.buildActivity(OpenFeedPostDeepLinkActivity::class.java, Intent(app, OpenFeedPostDeepLinkActivity::class.java)).setup().get()
        assertTrue(bare.isFinishing)
    }
}
