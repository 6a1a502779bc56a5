package com.obvivio.basic.activities

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.navigation3.AuthGate
import com.obvivio.basic.ObvivioApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** hmein://activity/OpenBrowserActivity?url=... hands the url to the browser and closes. */
@RunWith(RobolectricTestRunner::class)
class OpenBrowserActivityTest {

    @Test
    fun urlOpensInTheBrowser() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val intent = AuthGate.createDeepLinkIntent(app, "OpenBrowserActivity")!!
        assertEquals(OpenBrowserActivity::class.java.name, intent.component!!.className)

        intent.putExtra("url", "https://example.org/page")
        val activity = Robolectric.buildActivity(OpenBrowserActivity::class.java, intent).setup().get()
        assertTrue(activity.isFinishing)
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
        assertTrue("started: $started", started.any {
            it.action == Intent.ACTION_VIEW && it.dataString == "https://example.org/page"
        })
    }
}
