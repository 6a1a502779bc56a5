package com.obvivio.basic.watertrack

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.ixvatia.autoswipebanner.presentation.CustomAutoLorriLio
import com.obvivio.base.rest.ApiUrls2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.zenvetec.presentation.activities.ZenveTecActivity
import com.obvivio.cyronor.presentation.activity.SchedulerSuccessActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Screens whose binding layouts now hold the views they bind: the water tracker, the home screen, the booked call. */
@RunWith(RobolectricTestRunner::class)
class BindingLayoutScreensTest {

    @Test
    fun screensOpenWithTheirBoundViews() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        ApiUrls2.setHOST("localhost:1")

        val water = Robolectric.buildActivity(BriroRaActivity::class.java, Intent(app, BriroRaActivity::class.java)).setup().get()
        assertFalse(water.isFinishing)
        // The water graph's fragment container stands in the graph card.
        assertTrue(water.findViewById<android.view.View>(R.id.fragment_layout) != null)

        val home = Robolectric.buildActivity(ZenveTecActivity::class.java, Intent(app, ZenveTecActivity::class.java)).setup().get()
        assertTrue(home.findViewById<android.view.View>(R.id.custom_auto_scroll_banner) is CustomAutoLorriLio)

        // Its booking repository comes from Koin (OnboardingLoadingRepository); with no booking from the server, it goes on
        // to the dashboard.
        val booked = Robolectric.buildActivity(SchedulerSuccessActivity::class.java, Intent(app, SchedulerSuccessActivity::class.java)).setup().get()
        assertTrue(StartRoute.waitFor(5_000) { booked.isFinishing })
    }
}
