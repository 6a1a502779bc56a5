package com.obvivio.order_management

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.obvivio.base.rest.ApiUrls2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.order_management.order_tracking.presentation.OrderTrackingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** An order's tracking opens from its link; when the order's status can't be loaded it says so and closes. */
@RunWith(RobolectricTestRunner::class)
class OrderTrackingTest {

    @Test
    fun unloadableOrderClosesWithAToast() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        ApiUrls2.setHOST("localhost:1")
        val link = Uri.parse("hmein://activity/OrderTrackingActivity?product_id=5&order_id=9")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(OrderTrackingActivity::class.java.name, next.component?.className)

        val activity = Robolectric.buildActivity(OrderTrackingActivity::class.java, next).setup().get()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.contentView).visibility)
        val deadline = System.currentTimeMillis() + 20_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(activity.isFinishing)
        assertEquals(app.getString(R.string.orderLoadError), ShadowToast.getTextOfLatestToast())
    }
}
