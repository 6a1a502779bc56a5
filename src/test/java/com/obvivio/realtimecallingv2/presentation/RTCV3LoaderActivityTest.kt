package com.obvivio.realtimecallingv2.presentation

import android.app.Activity
import com.obvivio.base.rest.ApiUrls2
import com.obvivio.basic.start.StartRoute
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The real-time call loader: when the call config can't be had (no call server), the user goes on to the dashboard. */
@RunWith(RobolectricTestRunner::class)
class RTCV3LoaderActivityTest {

    @Test
    fun unreachableCallConfigGoesOnToTheDashboard() {
        ApiUrls2.setHOST("localhost:1")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        RTCV3LoaderActivity.start(host, "test")
        val intent = shadowOf(host).nextStartedActivity
        val loader = Robolectric.buildActivity(RTCV3LoaderActivity::class.java, intent).setup().get()
        assertTrue(StartRoute.waitFor { loader.isFinishing })
        val next = (StartRoute.startedIntents() + listOfNotNull(shadowOf(loader).nextStartedActivity))
        assertTrue(next.toString(), next.any { it.component?.className?.endsWith("DashboardActivity") == true })
    }
}
