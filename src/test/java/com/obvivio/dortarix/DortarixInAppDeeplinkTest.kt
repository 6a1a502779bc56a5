package com.obvivio.dortarix

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.obvivio.base.rest.ApiUrls2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.dortarix.view.DortarixInAppDeeplinkActivity
import com.obvivio.dortarix.view.DortarixPaymentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The in-app purchase link opens its screen: a link without a valid plan is refused, and with no payment service nothing is paid. */
@RunWith(RobolectricTestRunner::class)
class DortarixInAppDeeplinkTest {

    private fun open(query: String): DortarixInAppDeeplinkActivity {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val link = Uri.parse("hmein://activity/DortarixInAppDeeplinkActivity?$query")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(DortarixInAppDeeplinkActivity::class.java.name, next.component?.className)
        return Robolectric.buildActivity(DortarixInAppDeeplinkActivity::class.java, next).setup().get()
    }

    @Test
    fun invalidPlanIsRefusedAndNothingIsPaid() {
        ApiUrls2.setHOST("localhost:1")
        val invalid = open("plan_id=-1&master_plan_id=3&months=1")
        assertTrue(invalid.isFinishing)
        assertEquals(invalid.getString(R.string.invalidPlanMessage), ShadowToast.getTextOfLatestToast())

        val valid = open("plan_id=5&master_plan_id=3&months=1")
        val deadline = System.currentTimeMillis() + 20_000
        while (!valid.isFinishing && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(valid.isFinishing)
        assertNotEquals(DortarixPaymentActivity::class.java.name, shadowOf(valid).nextStartedActivity?.component?.className)
    }
}
