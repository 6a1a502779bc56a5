package com.obvivio.basic.cgm

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.cgm.presentation.CgmMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The CGM home's link (from the offset confirmation and the dashboard's glucose card) opens the sensor's stand-in, which says it isn't available and closes. */
@RunWith(RobolectricTestRunner::class)
class CgmHomeDeepLinkTest {

    @Test
    fun cgmLinkReachesTheSensorStandIn() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val link = Uri.parse("hmein://activity/Cgm")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(CgmMainActivity::class.java.name, next.component?.className)

        val cgm = Robolectric.buildActivity(CgmMainActivity::class.java, next).setup().get()
        assertTrue(cgm.isFinishing)
        assertEquals(app.getString(R.string.cgm_screen_unavailable), ShadowToast.getTextOfLatestToast())
    }
}
