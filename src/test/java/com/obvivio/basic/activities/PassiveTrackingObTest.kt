package com.obvivio.basic.activities

import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The profile onboarding's activity-tracker step: the Health Connect and Google Fit screens, each on its Hilt base
 * (HealthConnectObBaseActivity, GoogleFitObBaseActivity), get their passive-tracking view model from Hilt's factory:
 * Health Connect, which this device lacks, closes; Google Fit shows its content (the bundled texts).
 */
@RunWith(RobolectricTestRunner::class)
class PassiveTrackingObTest {

    @After
    fun close() = StartRoute.closeAll()

    @Test
    fun healthConnectAndGoogleFitStepsShowTheirContent() {
        StartRoute.prepare()
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        // This device has no Health Connect: its step closes, cancelled, and onboarding moves on.
        val healthConnect = StartRoute.open(HealthConnectObActivity.createIntent(app))
        assertTrue(StartRoute.waitFor(3_000) { healthConnect.isFinishing })
        val googleFit = StartRoute.open(GoogleFitObActivity.createIntent(app))
        val title = app.getString(R.string.google_fit_track)
        assertTrue(StartRoute.describe(googleFit), StartRoute.waitFor(3_000) { title in StartRoute.texts(googleFit) })
    }
}
