package com.obvivio.basic.payment

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.obvivio.base.rest.ApiUrls2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.ActivityUrlHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The checkout link opens its screen; a plan that can't be fetched opens no checkout: it says so and closes. */
@RunWith(RobolectricTestRunner::class)
class CheckoutDeeplinkTest {

    @Test
    fun unknownPlanClosesWithoutCheckout() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        ApiUrls2.setHOST("localhost:1")
        val link = Uri.parse("hmein://activity/CheckoutDeeplinkActivity?id=7&month=3")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(CheckoutDeeplinkActivity::class.java.name, next.component?.className)
        assertEquals(7, next.getIntExtra("id", 0))

        val activity = Robolectric.buildActivity(CheckoutDeeplinkActivity::class.java, next).setup().get()
        val deadline = System.currentTimeMillis() + 20_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(activity.isFinishing)
        assertEquals(app.getString(R.string.plan_unavailable_message), ShadowToast.getTextOfLatestToast())
    }
}
