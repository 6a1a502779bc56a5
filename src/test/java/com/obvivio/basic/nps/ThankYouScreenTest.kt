package com.obvivio.basic.nps

import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.nps.ThankYouNavigator
import com.obvivio.base.rest.ApiUrls2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.nps.presentation.view.ThankYouScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The NPS thank-you screen opens through its navigator from a screen; when its survey can't be loaded it shows the retry row. */
@RunWith(RobolectricTestRunner::class)
class ThankYouScreenTest {

    @Test
    fun unloadableSurveyShowsTheRetryRow() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        ApiUrls2.setHOST("localhost:1")
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        ThankYouNavigator.initialize(host)
        val next = shadowOf(host).nextStartedActivity
        assertEquals(ThankYouScreenActivity::class.java.name, next.component?.className)

        val activity = Robolectric.buildActivity(ThankYouScreenActivity::class.java, next).setup().get()
        val infoRow = activity.findViewById<View>(R.id.card_info_row)
        val deadline = System.currentTimeMillis() + 20_000
        while (infoRow.visibility != View.VISIBLE && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(View.VISIBLE, infoRow.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.card_progress_bar).visibility)
    }
}
