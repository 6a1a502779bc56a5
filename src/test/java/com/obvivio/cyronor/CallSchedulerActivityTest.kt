package com.obvivio.cyronor

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.featureflags2.FeatureFlagPreferences
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.activities.DashboardActivity
import com.obvivio.cyronor.presentation.activity.CallSchedulerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The call scheduler link opens the scheduler; with no slots to offer it goes on to the dashboard. */
@RunWith(RobolectricTestRunner::class)
class CallSchedulerActivityTest {

    @Test
    fun schedulerWithoutSlotsGoesOnToTheDashboard() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        // the local stand-in server; nobody is signed in, so it refuses the scheduler's config: no slots to offer
        com.obvivio.basic.start.StartRoute.prepare()
        // the scheduler's feature flag, in the app's flag store
        FeatureFlagPreferences.getInstance().prefs.edit().putBoolean("is_scheduler_enabled", true).commit()
        val link = Uri.parse("hmein://activity/CallSchedulerScreen?source=dashboard")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(CallSchedulerActivity::class.java.name, next.component?.className)

        val activity = Robolectric.buildActivity(CallSchedulerActivity::class.java, next).setup().get()
        val deadline = System.currentTimeMillis() + 20_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(activity.isFinishing)
        // the link to the dashboard may be opened a moment later (the link handler posts its start)
        com.obvivio.basic.start.StartRoute.waitFor(1_500) { false }
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.toList() +
            generateSequence { shadowOf(app).nextStartedActivity }.toList()
        assertTrue(started.toString(), started.any { it.component?.className == DashboardActivity::class.java.name })
    }
}
