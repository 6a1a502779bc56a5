package com.obvivio.basic.diy.nps

import android.os.Looper
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import app.navigation3.AuthGate
import com.obvivio.base.rest.ApiUrls2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.diy.nps.view.NpsFeedbackSuccessActivityImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The "NpsFeedbackSuccess" deep link (sent after the SP NPS questions) opens the thank-you screen; Done closes it. */
@RunWith(RobolectricTestRunner::class)
class NpsFeedbackSuccessDeepLinkTest {

    @Test
    fun deepLinkOpensThankYouAndDoneCloses() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        ApiUrls2.setHOST("localhost:1")
        val intent = AuthGate.createDeepLinkIntent(app, "NpsFeedbackSuccess")!!
        assertEquals(NpsFeedbackSuccessActivityImpl::class.java.name, intent.component!!.className)
        intent.putExtra("plan_name", "smart_plan")

        val activity = Robolectric.buildActivity(NpsFeedbackSuccessActivityImpl::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<Button>(R.id.btnDone).performClick()
        assertTrue(activity.isFinishing)
    }
}
