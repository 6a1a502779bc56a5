package com.obvivio.basic.weight_tracker

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.renmenex.presentation.HealthLogsActivity
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.weight_tracker.presenter.activity.WeightTrackerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The health logs' link forwards to the weight progress link, which the weight tracker takes. */
@RunWith(RobolectricTestRunner::class)
class WeightProgressLinkTest {

    @After
    fun reset() {
        StartRoute.closeAll()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun healthLogsLinkOpensTheWeightTracker() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "weight-link-${System.nanoTime()}@example.com", registered = true)
        StartRoute.startedIntents()

        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("hmein://activity/healthlogs"))).setup().get()
        val logs = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(HealthLogsActivity::class.java.name, logs.component?.className)
        StartRoute.open(logs)

        val next = StartRoute.startedIntents().lastOrNull { it.component != null }
        assertEquals(WeightTrackerActivity::class.java.name, next?.component?.className)
    }
}
