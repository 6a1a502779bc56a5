package com.obvivio.basic.referral.shareability

import android.content.Intent
import com.obvivio.base.rest.ApiUrls2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.referral.shareability.view.ShareFeatureScreenActivity
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.stepstrack.StepsSummaryActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The steps summary's share image opens the share card of the day's steps, which goes out through the system's share sheet. */
@RunWith(RobolectricTestRunner::class)
class StepsShareTest {

    @After
    fun signOut() {
        ObvivioApp.getInstance().getProfile().setApiKey(null).commit()
    }

    @Test
    fun stepsShareImageOpensTheShareCardAndTheShareSheet() {
        val app = ObvivioApp.getInstance()
        ApiUrls2.setHOST("localhost:1")
        app.getProfile().setApiKey("key").commit()
        val summary = StartRoute.open(Intent(app, StepsSummaryActivity::class.java).putExtra("source", "apps_devices"))
        StartRoute.startedIntents()

        (summary as StepsSummaryActivity).binding.image.performClick() // the toolbar's share image
        val next = shadowOf(summary).nextStartedActivity
        assertEquals(ShareFeatureScreenActivity::class.java.name, next.component?.className)
        val screen = StartRoute.open(next)
        val shared = StartRoute.waitFor(5_000) { StartRoute.startedIntents().any { it.action == Intent.ACTION_CHOOSER } }
        assertTrue(StartRoute.describe(screen), shared)
        assertTrue(StartRoute.describe(screen), app.getString(R.string.shareSubtitle, app.getString(R.string.steps)) in StartRoute.texts(screen))
    }
}
