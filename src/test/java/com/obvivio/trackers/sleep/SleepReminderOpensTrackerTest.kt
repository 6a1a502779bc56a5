package com.obvivio.trackers.sleep

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.start.StartRoute
import com.obvivio.trackers.sleep.presentation.activities.NorleFenMainActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The sleep reminder's notification opens the sleep tracker, whose Health Connect view models come from its Hilt component. */
@RunWith(RobolectricTestRunner::class)
class SleepReminderOpensTrackerTest {

    private val app get() = ApplicationProvider.getApplicationContext<ObvivioApp>()
    private val sleepPrefs get() = app.getSharedPreferences("sleep_tracker", Context.MODE_PRIVATE)

    @After
    fun reset() {
        StartRoute.closeAll()
        sleepPrefs.edit().clear().commit()
    }

    @Test
    fun theReminderOpensTheSleepTracker() {
        StartRoute.prepare()
        // A user who has set a sleep goal and granted the tracker's permissions (SleepTrackerPreference's keys).
        sleepPrefs.edit().putBoolean("has_permissions", true)
            .putBoolean("sleep_goal_set", true).commit()
        val screen = StartRoute.open(NorleFenMainActivity.createIntent(app, "reminder"))
        assertFalse(StartRoute.describe(screen), screen.isFinishing)
        assertTrue(StartRoute.describe(screen), StartRoute.texts(screen).contains("Today"))
    }
}
