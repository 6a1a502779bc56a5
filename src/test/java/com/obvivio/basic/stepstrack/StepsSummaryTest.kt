package com.obvivio.basic.stepstrack

import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The steps summary (opened from the apps and devices list) shows today's steps (none yet) and the trackers to connect; its Health Connect view models come from Hilt. */
@RunWith(RobolectricTestRunner::class)
class StepsSummaryTest {

    /** The signed-in profile outlives the test in the process: later tests start signed out. */
    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    @Test
    fun summaryShowsTheDaysSteps() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        StartRoute.prepare() // (the local stand-in: a REST client made now keeps its host for the later tests)
        app.getProfile().setApiKey("key").commit()
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        StepsSummaryActivity.launch(host, "apps_devices")
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(StepsSummaryActivity::class.java.name, intent.component?.className)

        val screen = Robolectric.buildActivity(StepsSummaryActivity::class.java, intent).setup().get()
        StartRoute.waitFor(10_000) { StartRoute.texts(screen).contains("Today") }
        val texts = StartRoute.texts(screen)
        assertTrue(texts.toString(), texts.contains("Today") && texts.any { it.startsWith("0 ") })
        assertTrue(screen.supportFragmentManager.fragments.any { it is AppsDevicesFragment })
    }
}
