package com.obvivio.basic.home_consultation

import android.content.Intent
import android.net.Uri
import android.app.Activity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import com.obvivio.basic.home_consultation.view.HomeSalesBookingActivity
import com.google.gson.JsonParser
import com.obvivio.basic.home_consultation.view.HomeConsultationSuccessActivity
import com.obvivio.basic.rest.models.BookingSlot
import com.google.android.material.textfield.TextInputEditText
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
 * online consultation, where an in-person consultation is booked on a slot the server offers.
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

    @Test
    fun theFormBooksAnInPersonConsultationOnTheChosenSlot() {
        val server = StartRoute.prepare()
        val user = server.store.createUser("home.sales.${System.nanoTime()}@example.com", "secret")
        val profile = ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile()
        profile.setApiKey(user.apiKey).commit()
        profile.setPhoneNumber("9876543210").commit()
        server.store.setting("home_sales").add("slots", JsonParser.parseString(
            """[{"slot_id": 7, "start_time": "2030-01-10 10:00:00+0530", "end_time": "2030-01-10 10:30:00+0530"}]"""))

        val form = Robolectric.buildActivity(HomeSalesScheduleActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), HomeSalesScheduleActivity::class.java).putExtra("book_type", 2))
            .setup().get()
        form.findViewById<TextInputEditText>(R.id.et_address).setText("12 Lake Road")
        val slot = BookingSlot(7, "2030-01-10 10:00:00+0530", "2030-01-10 10:30:00+0530", false, false)
        form.findViewById<AppCompatEditText>(R.id.et_slot).performClick()
        val picker = shadowOf(form).nextStartedActivityForResult
        assertEquals(HomeSalesBookingActivity::class.java.name, picker.intent.component?.className)
        shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("selected_slot", slot))
        form.findViewById<AppCompatButton>(R.id.btn_book_appointment).performClick()

        assertTrue(StartRoute.waitFor { server.store.getRecords("home_sales_bookings").isNotEmpty() })
        val booking = server.store.getRecords("home_sales_bookings").last().asJsonObject
        assertEquals(2, booking.get("type").asInt)
        assertEquals("12 Lake Road", booking.get("address").asString)
        assertEquals(7, booking.getAsJsonObject("slot").get("slot_id").asInt)
        assertTrue(StartRoute.waitFor {
            shadowOf(form).peekNextStartedActivity()?.component?.className == HomeConsultationSuccessActivity::class.java.name
        })
    }
}
