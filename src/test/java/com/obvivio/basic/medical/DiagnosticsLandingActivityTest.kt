package com.obvivio.basic.medical

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.navigation3.AuthGate
import com.obvivio.base.rest.ApiUrls2
import com.obvivio.basic.DiagnosticsLandingActivity
import com.obvivio.basic.ObvivioApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The diagnostics landing opens by its deep link and asks for its config; with no server it closes. */
@RunWith(RobolectricTestRunner::class)
class DiagnosticsLandingActivityTest {

    @Test
    fun withoutItsConfigTheLandingCloses() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        ApiUrls2.setHOST("localhost:1")
        val intent = AuthGate.createDeepLinkIntent(app, "DiagnosticsLandingActivity")!!
        assertEquals(DiagnosticsLandingActivity::class.java.name, intent.component!!.className)

        val activity = Robolectric.buildActivity(DiagnosticsLandingActivity::class.java, intent).setup().get()
        val deadline = System.currentTimeMillis() + 20_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(activity.isFinishing)
    }
}
