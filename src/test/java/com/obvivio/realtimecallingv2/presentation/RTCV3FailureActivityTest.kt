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

/**
 * The real-time call's failure and success screens, as the loader opens them: when the call config can't be had, the
 * user goes on to the dashboard.
 */
@RunWith(RobolectricTestRunner::class)
class RTCV3FailureActivityTest {

    @Test
    fun unreachableCallConfigGoesOnToTheDashboard() {
        ApiUrls2.setHOST("localhost:1")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        RTCV3FailureActivity.start(host)
        val failure = Robolectric.buildActivity(RTCV3FailureActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        assertTrue(StartRoute.waitFor { failure.isFinishing })
        val next = (StartRoute.startedIntents() + listOfNotNull(shadowOf(failure).nextStartedActivity))
        assertTrue(next.toString(), next.any { it.component?.className?.endsWith("DashboardActivity") == true })
    }

    @Test
    fun successScreenWithoutCallConfigGoesOnToTheDashboard() {
        ApiUrls2.setHOST("localhost:1")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        RTCV3SuccessActivity.start(host)
        val success = Robolectric.buildActivity(RTCV3SuccessActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        assertTrue(StartRoute.waitFor { success.isFinishing })
        val next = (StartRoute.startedIntents() + listOfNotNull(shadowOf(success).nextStartedActivity))
        assertTrue(next.toString(), next.any { it.component?.className?.endsWith("DashboardActivity") == true })
    }
}
