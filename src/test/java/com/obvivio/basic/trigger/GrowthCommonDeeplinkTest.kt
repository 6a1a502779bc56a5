package com.obvivio.basic.trigger

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.obvivio.base.rest.ApiUrls2
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.activities.DashboardActivity
import com.obvivio.basic.growth_common_trigger.GrowthCommonDeeplinkActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A growth deep link opens GrowthCommonDeeplinkActivity; when the backend can't answer, it falls back to the dashboard. */
@RunWith(RobolectricTestRunner::class)
class GrowthCommonDeeplinkTest {

    @Test
    fun unansweredSourceFallsBackToTheDashboard() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        ApiUrls2.setHOST("localhost:1")
        // REST clients an earlier test made keep its host (the local stand-in, which answers later than a refused
        // connection): the next call makes them anew on this one, as when the test runs alone.
        BaseApiUtils.onUserLogout()
        val link = Uri.parse("hmein://activity/GrowthCommonDeeplinkActivity?source=winback&channel=push")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(GrowthCommonDeeplinkActivity::class.java.name, next.component?.className)

        val activity = Robolectric.buildActivity(GrowthCommonDeeplinkActivity::class.java, next).setup().get()
        val deadline = System.currentTimeMillis() + 20_000
        // The signed-out user's screens also start the sign-in check's login intent (an action, no component); what
        // the activity opens is the screen (component) started once the backend's failure arrives, however late.
        var started = shadowOf(activity).nextStartedActivity
        while (started?.component == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            started = shadowOf(activity).nextStartedActivity ?: started
        }
        assertEquals(DashboardActivity::class.java.name, started?.component?.className)
        assertTrue(activity.isFinishing)
    }
}
