package com.obvivio.basic.free_trial.view.activity

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.view.View
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.freetrial.PremiumQuestionnaireActivity
import com.obvivio.basic.models.Expert
import com.obvivio.basic.providers.LogProvider
import com.obvivio.basic.rest.models.BookingSlot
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
 * The free trial's activation, as the slot choice opens it with the coach and the chosen slot: the server grants the
 * trial and books the slot, and after the reveal the success screen opens, showing the coach; it goes on to the
 * trial's questionnaire.
 */
@RunWith(RobolectricTestRunner::class)
class FTActivationActivityTest {

    @After
    fun logOut() {
        ObvivioApp.getInstance().contentResolver.delete(LogProvider.expertsUri, "email=?", arrayOf("asha.act"))
        LocalBackend.shared().store.setting("booking_scheduler").remove("experts")
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun activationBooksTheSlotAndTheSuccessScreenShowsTheCoach() {
        val server = StartRoute.prepare()
        val email = "ft-activate-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        val user = server.store.findUser(email)!!
        user.profile.addProperty("is_free_trial_eligible", true)
        val slotId = 700_000 + (System.nanoTime() % 100_000).toInt() // (the server's bookings last for the process)
        val format = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ", java.util.Locale.US)
        val start = java.util.Date(System.currentTimeMillis() + 2 * 86_400_000L)
        val slot = BookingSlot(slotId, format.format(start), format.format(java.util.Date(start.time + 30 * 60_000)), false, false)
        server.store.setting("booking_scheduler").add("experts", JsonParser.parseString("""[{"id": 7, "name": "Asha",
            "expert_username": "asha.act", "slots": [{"slot_id": $slotId, "start_time": "${slot.getStartTime()}",
            "end_time": "${slot.getEndTime()}", "is_booked": false, "is_expired": false}]}]"""))
        // (the coach as the dashboard's coach sync left it in the device's coach table)
        ObvivioApp.getInstance().contentResolver.insert(LogProvider.expertsUri, ContentValues().apply {
            put("expert_id", 7); put("name", "Asha Rao"); put("email", "asha.act"); put("expert_type_key", "dietitian")
        })
        val coach = Expert().apply { username = "asha.act"; name = "Asha Rao"; expertId = 7; designation = "Dietitian" }
        StartRoute.startedIntents()

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val screen = Robolectric.buildActivity(FTActivationActivity::class.java,
            FTActivationActivity.createIntent(host, coach, slot, "Booking your call with", "Your call is booked")).setup().get()
        var success: Intent? = null
        assertTrue(StartRoute.describe(screen), StartRoute.waitFor {
            success = success ?: StartRoute.startedIntents().firstOrNull { it.component?.className == FtActivationSuccessActivityV2::class.java.name }
            success != null
        })
        assertEquals(true, user.profile.get("free_trial_activated")?.asBoolean)
        assertTrue(server.store.getRecords("scheduler_bookings").toString(), server.store.getRecords("scheduler_bookings")
            .any { it.asJsonObject["slot_id"].asInt == slotId && it.asJsonObject["username"].asString == user.username })

        val page = Robolectric.buildActivity(FtActivationSuccessActivityV2::class.java, success).setup().get()
        assertTrue(StartRoute.describe(page), StartRoute.texts(page).containsAll(listOf("Asha Rao", page.getString(R.string.using_appointment))))
        // its next step is the trial's questionnaire
        page.findViewById<View>(R.id.secondButton).performClick()
        assertEquals(PremiumQuestionnaireActivity::class.java.name, shadowOf(page).nextStartedActivity?.component?.className)
        assertTrue(page.isFinishing)
    }
}
