package com.obvivio.basic.free_consultations

import android.app.Activity
import android.content.Intent
import android.view.View
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.DashboardActivity
import com.obvivio.basic.free_consultations.questions_flow.presentation.activities.FCBookingConfirmationActivity
import com.obvivio.basic.free_consultations.questions_flow.presentation.activities.FCRalreRiaActivity
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.LocalBackend

/**
 * The free consultation's booking confirmation: once the coach selection's booking is in (the profile extras
 * refreshed), it names the booked coach and slot, and done opens the dashboard.
 */
@RunWith(RobolectricTestRunner::class)
class FCBookingConfirmationTest {

    @After
    fun logOut() {
        LocalBackend.shared().store.setting("booking_scheduler").remove("experts")
        ProfileExtrasPref.getInstance().clear() // (process-wide, as the app's logout clears it)
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun theBookedCoachIsConfirmedAndDoneOpensTheDashboard() {
        val server = StartRoute.prepare()
        val email = "fc-confirm-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        // The profile extras as the server keeps them (the lists and flags the app reads back after a booking)
        server.store.findUser(email)!!.extras.apply {
            add("all_info", JsonParser.parseString("""{"allergies": [], "cuisines": [], "diet_preference": [], "primary_goals": [],
                "medical_conditions": [], "medical_conditions_info": []}"""))
            add("data", JsonParser.parseString("""{"show_rewards_and_winners": false, "show_healthy_suggestions": false, "can_create_team": false}"""))
        }
        ObvivioApp.getInstance().profile.setPhoneNumber("+919800000000").commit()
        val day = java.util.Calendar.getInstance().apply { add(java.util.Calendar.DAY_OF_YEAR, 3); set(java.util.Calendar.HOUR_OF_DAY, 11); set(java.util.Calendar.MINUTE, 0) }
        val format = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ", java.util.Locale.US)
        server.store.setting("booking_scheduler").add("experts", JsonParser.parseString("""
            [{"id": 32, "name": "Ritu", "expert_username": "ritu", "image_url": "",
              "slots": [{"slot_id": 3201, "start_time": "${format.format(day.time)}",
                "end_time": "${format.format(java.util.Date(day.timeInMillis + 30 * 60_000))}", "is_booked": false, "is_expired": false}]}]
        """))

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        FCRalreRiaActivity.start(host, true)
        val selection = StartRoute.open(shadowOf(host).nextStartedActivity)
        val talk = selection.findViewById<View>(R.id.actionButton)
        assertTrue(StartRoute.describe(selection), StartRoute.waitFor { talk.visibility == View.VISIBLE && StartRoute.texts(selection).any { it.contains("Ritu") } })
        talk.performClick()
        var started = emptyList<Intent>()
        assertTrue(StartRoute.waitFor {
            started = started + StartRoute.startedIntents()
            started.any { it.component?.className == FCBookingConfirmationActivity::class.java.name }
        })
        val next = started.last { it.component?.className == FCBookingConfirmationActivity::class.java.name }

        val screen = StartRoute.open(next)
        val texts = StartRoute.texts(screen)
        assertTrue(texts.toString(), "With Ritu" in texts && texts.any { it.endsWith("11:00 AM - 11:30 AM") })
        screen.findViewById<View>(R.id.btn_booking_done).performClick()
        assertTrue(screen.isFinishing)
        assertTrue(StartRoute.startedIntents().any { it.component?.className == DashboardActivity::class.java.name })
    }
}
