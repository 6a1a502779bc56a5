package com.obvivio.riainsights.view.activity

import android.app.Activity
import com.obvivio.basic.start.StartRoute
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Ria's meal insights, opened for a diary day (as the food analysis opens them): the day is the title. */
@RunWith(RobolectricTestRunner::class)
class RiaInsightV3ActivityTest {

    @Test
    fun showsTheChosenDay() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        RiaInsightV3Activity.start(host, "all", "2026-12-10", "test")
        val activity = StartRoute.open(shadowOf(host).nextStartedActivity) as RiaInsightV3Activity
        assertTrue(StartRoute.describe(activity), StartRoute.waitFor(5_000) { "10 Dec" in activity.binding.titleText.text.toString() })
        assertFalse(activity.isFinishing)
    }
}
