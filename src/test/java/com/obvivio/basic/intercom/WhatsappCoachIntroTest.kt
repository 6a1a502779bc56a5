package com.obvivio.basic.intercom

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.obvivio.base.rest.ApiUrls2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.intercom.whatsapp_flow.presenter.activities.WhatsappCoachIntroActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import whatsapp.coach.CoachConfig

/** The WhatsApp coach intro opens from its link while the flow is on; with the flow off it says so and closes. */
@RunWith(RobolectricTestRunner::class)
class WhatsappCoachIntroTest {

    private fun open(): WhatsappCoachIntroActivity {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val link = Uri.parse("hmein://activity/WhatsappCoachIntroActivity")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(WhatsappCoachIntroActivity::class.java.name, next.component?.className)
        return Robolectric.buildActivity(WhatsappCoachIntroActivity::class.java, next).setup().get()
    }

    @Test
    fun opensOnlyWhileTheFlowIsOn() {
        ApiUrls2.setHOST("localhost:1")
        val on = open()
        repeat(20) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
        assertFalse(on.isFinishing)

        CoachConfig.getInstance().setEnabled(false)
        val off = open()
        assertTrue(off.isFinishing)
        assertEquals(off.getString(R.string.some_problem), ShadowToast.getTextOfLatestToast())
    }
}
