package com.obvivio.basic.ralritix.presentation.activity

import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.google.gson.JsonParser
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.activities.CustomSlotBookedActivity
import com.obvivio.basic.providers.LogProvider
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.LocalBackend

/**
 * The coach call booking for a coach with no free slot offers the coach's preferred call times; the one picked is sent
 * and the custom slot confirmation opens; its button closes it.
 */
@RunWith(RobolectricTestRunner::class)
class CustomSlotBookedTest {

    @After
    fun cleanUp() {
        StartRoute.closeAll()
        LocalBackend.shared().store.setting("preferred_call_slots").remove("43")
        ObvivioApp.getInstance().contentResolver.delete(LogProvider.expertsUri, "email=?", arrayOf("asha.slot"))
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun aPreferredTimeIsSentAndConfirmed() {
        val server = StartRoute.prepare()
        BaseApiUtils.onUserLogout() // REST clients made by an earlier test keep its host: the next call makes them anew
        val email = "custom.slot.${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, true)
        ObvivioApp.getInstance().contentResolver.insert(LogProvider.expertsUri, ContentValues().apply { // the user's coach
            put("expert_id", 43); put("name", "asha rao"); put("email", "asha.slot"); put("expert_type_key", "dietitian")
        })
        server.store.setting("preferred_call_slots").add("43", JsonParser.parseString(
            """[{"display_start_time": "09:00:00 am", "display_end_time": "12:00:00 pm", "time_of_day": "morning"}]"""))

        val link = Uri.parse("hmein://activity/CallBookingActivity?expert_ids=43&callTypeInt=1&source=test")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: StartRoute.startedIntents().last { it.component != null }
        val booking = StartRoute.open(next) as CallBookingActivity
        val list = booking.binding.action.recyclerView
        assertTrue(StartRoute.describe(booking), StartRoute.waitFor { (list.adapter?.itemCount ?: 0) > 0 })
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        list.getChildAt(0).findViewById<View>(R.id.layout_radio_button2_ll_container).performClick()
        booking.binding.action.actionButton.performClick()
        assertTrue(server.log.toString(), StartRoute.waitFor(5_000) { booking.isFinishing })
        val username = server.store.findUser(email)!!.username
        val sent = server.store.getRecords("preferred_call_requests").single { it.asJsonObject["username"].asString == username }
        assertEquals("morning", sent.asJsonObject["time_of_day"].asString)
        assertEquals(43, sent.asJsonObject["expert_id"].asInt)
        val confirmed = shadowOf(booking).nextStartedActivity
        assertEquals(CustomSlotBookedActivity::class.java.name, confirmed?.component?.className)

        val screen = StartRoute.open(confirmed)
        assertEquals(booking.getString(R.string.customSlotBookedTitle), screen.findViewById<TextView>(R.id.customSlotTitle).text.toString())
        screen.findViewById<Button>(R.id.customSlotButton).performClick()
        assertTrue(screen.isFinishing)
    }
}
