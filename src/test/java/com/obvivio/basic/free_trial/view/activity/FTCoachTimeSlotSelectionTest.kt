package com.obvivio.basic.free_trial.view.activity

import android.app.Activity
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.free_trial.data.model.CoachResponseModel
import com.obvivio.basic.models.Expert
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
 * The free trial's call slot choice, as the trial's intro opens it for the offered coach: the coach's free slots
 * (the server's) are listed by day with the first one chosen; "book" (the user has a phone number) opens the trial's
 * activation with the coach and that slot.
 */
@RunWith(RobolectricTestRunner::class)
class FTCoachTimeSlotSelectionTest {

    @After
    fun logOut() {
        for (key in listOf("day_times", "experts")) LocalBackend.shared().store.setting("booking_scheduler").remove(key)
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun theCoachsFirstFreeSlotIsChosenAndBookingOpensTheActivation() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "ft-slots-${System.nanoTime()}@example.com", registered = true)
        ObvivioApp.getInstance().profile.setPhoneNumber("+919800000000").commit()
        val format = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ", java.util.Locale.US)
        fun at(days: Int, hour: Int) = java.util.Calendar.getInstance().apply {
            add(java.util.Calendar.DAY_OF_YEAR, days); set(java.util.Calendar.HOUR_OF_DAY, hour)
            set(java.util.Calendar.MINUTE, 0); set(java.util.Calendar.SECOND, 0) }.time
        fun slot(id: Int, days: Int, hour: Int) = """{"slot_id": $id, "start_time": "${format.format(at(days, hour))}",
            "end_time": "${format.format(java.util.Date(at(days, hour).time + 30 * 60_000))}", "is_booked": false, "is_expired": false}"""
        val config = JsonParser.parseString("""
            {"day_times": [{"key": "morning", "display_name": "Morning", "start_time": "07:00:00", "end_time": "12:00:00"}],
             "experts": [{"id": 7, "name": "Asha", "expert_username": "asha.ft", "slots": [${slot(601, 2, 9)}, ${slot(602, 3, 10)}]}]}
        """).asJsonObject
        for ((k, v) in config.entrySet()) server.store.setting("booking_scheduler").add(k, v)

        val coach = Expert().apply { username = "asha.ft"; name = "Asha Rao"; expertId = 7; designation = "Dietitian" }
        val offer = CoachResponseModel(coachText = "Your coach", bookSlotButtonActivateText = "Start my trial", expertDetail = coach)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        host.startActivity(FTCoachTimeSlotSelectionActivity.createIntent(host, offer))
        val screen = StartRoute.open(shadowOf(host).nextStartedActivity) as FTCoachTimeSlotSelectionActivity
        val list = screen.binding.itemsList
        // the header, the coach card and one row of slots a day
        assertTrue(StartRoute.describe(screen), StartRoute.waitFor { (list.adapter?.itemCount ?: 0) >= 4 })
        assertEquals("Start my trial", screen.binding.confirmButton.text.toString())

        screen.binding.confirmButton.performClick()
        val activation = shadowOf(screen).nextStartedActivity
        assertEquals(FTActivationActivity::class.java.name, activation?.component?.className)
        @Suppress("DEPRECATION")
        assertEquals(601, activation.getParcelableExtra<BookingSlot>("selected_slot")?.getSlotId())
        @Suppress("DEPRECATION")
        assertEquals("asha.ft", activation.getParcelableExtra<Expert>("expert")?.username)
    }
}
