package com.obvivio.basic.diagnostics

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.obvivio.base.rest.ApiUrls2
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.DiagnosticsLandingActivity
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.ActivityUrlHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The diagnostics landing opens from its link; when its config can't be loaded it says so and closes. */
@RunWith(RobolectricTestRunner::class)
class DiagnosticsLandingTest {

    @Test
    fun unloadableConfigClosesWithAToast() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        ApiUrls2.setHOST("localhost:1")
        val link = Uri.parse("hmein://activity/DiagnosticsLandingActivity")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(DiagnosticsLandingActivity::class.java.name, next.component?.className)

        val activity = Robolectric.buildActivity(DiagnosticsLandingActivity::class.java, next).setup().get()
        val deadline = System.currentTimeMillis() + 20_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(activity.isFinishing)
        assertEquals(app.getString(StringResourceIds.somethingWentWrong), ShadowToast.getTextOfLatestToast())
    }
}
