package com.obvivio.basic.home_consultation

import android.content.Intent
import android.net.Uri
import androidx.appcompat.widget.AppCompatButton
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.home_consultation.view.HomeConsultationActivity
import com.obvivio.basic.home_consultation.view.HomeSalesScheduleActivity
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The home consultation link opens the online / in-person choice; choosing online opens the booking form for an
 * online consultation.
 */
@RunWith(RobolectricTestRunner::class)
class HomeConsultationTest {

    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    @Test
    fun linkOpensTheChoiceAndOnlineOpensTheBookingForm() {
        StartRoute.prepare()
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey("key").commit()

        val link = Uri.parse("hmein://activity/HomeConsultationActivity?version=1&initial_node=start&source_type=custom_feed")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: StartRoute.startedIntents().last { it.component != null }
        assertEquals(HomeConsultationActivity::class.java.name, next.component?.className)

        val screen = Robolectric.buildActivity(HomeConsultationActivity::class.java, next).setup().get()
        screen.findViewById<AppCompatButton>(R.id.btn_book_online_consultation).performClick()

        val form = shadowOf(screen).nextStartedActivity
        assertEquals(HomeSalesScheduleActivity::class.java.name, form.component?.className)
        assertEquals(1, form.getIntExtra("book_type", -1))
        assertTrue(screen.isFinishing)
    }
}
