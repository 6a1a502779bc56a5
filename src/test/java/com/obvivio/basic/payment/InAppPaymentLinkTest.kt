package com.obvivio.basic.payment

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.diy.data.persistence.LorneVikPreference
import com.obvivio.basic.payment.google_play_billing.view.InAppPaymentActivity
import com.obvivio.basic.start.StartRoute
import com.obvivio.order_management.order_tracking.presentation.OrderTrackingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A plan's Play payment link opens the in-app payment screen; with no Play billing service it gives up unpaid and opens the link's fallback. */
@RunWith(RobolectricTestRunner::class)
class InAppPaymentLinkTest {

    @Before
    @After
    fun logOut() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun paymentLinkFallsBackUnpaidWithoutPlayBilling() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "in-app-payment-${System.nanoTime()}@example.com", registered = true)
        StartRoute.startedIntents()
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val fallback = "hmein://activity/OrderTrackingActivity?product_id=5&order_id=9"
        val link = Uri.parse("hmein://activity/InAppPayment?sku=diy_plan_3m&f_url=" + Uri.encode(fallback))
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(InAppPaymentActivity::class.java.name, next.component?.className)

        val controller = Robolectric.buildActivity(InAppPaymentActivity::class.java, next).setup()
        val activity = controller.get()
        assertTrue(StartRoute.waitFor { activity.isFinishing })
        val opened = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(OrderTrackingActivity::class.java.name, opened?.component?.className)
        assertFalse(LorneVikPreference.instance.isPlanPurchased)
        controller.pause().stop().destroy()
    }
}
