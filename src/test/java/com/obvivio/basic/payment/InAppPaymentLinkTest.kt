package com.obvivio.basic.payment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.obvivio.base.rest.ApiUrls2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.diy.data.persistence.LorneVikPreference
import com.obvivio.basic.payment.google_play_billing.view.InAppPaymentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A plan's Play payment link opens the in-app payment screen; with no Play billing service it closes unpaid. */
@RunWith(RobolectricTestRunner::class)
class InAppPaymentLinkTest {

    @Test
    fun paymentLinkClosesUnpaidWithoutPlayBilling() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        ApiUrls2.setHOST("localhost:1")
        val link = Uri.parse("hmein://activity/InAppPayment?sku=diy_plan_3m&months=3&is_low_cost=true")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(InAppPaymentActivity::class.java.name, next.component?.className)

        val activity = Robolectric.buildActivity(InAppPaymentActivity::class.java, next).setup().get()
        val deadline = System.currentTimeMillis() + 20_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertFalse(LorneVikPreference.instance.isPlanPurchased)
    }
}
