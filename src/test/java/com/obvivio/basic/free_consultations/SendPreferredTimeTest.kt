package com.obvivio.basic.free_consultations

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.SendPreferredTimeActivity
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
 * The preferred-time screen the free trial opens: it lists the server's times of day; the time the user
 * picks is sent to the server for all coaches and the screen closes.
 */
@RunWith(RobolectricTestRunner::class)
class SendPreferredTimeTest {

    @After
    fun logOut() {
        LocalBackend.shared().store.setting("booking_preferences").remove("times")
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun thePickedTimeIsSentToTheServer() {
        val server = StartRoute.prepare()
        val email = "pref-time-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        ObvivioApp.getInstance().profile.setPhoneNumber("+919800000000").commit()
        server.store.setting("booking_preferences").add("times", JsonParser.parseString("""
            [{"display_name": "Morning", "display_time": "7 AM - 12 PM", "is_expert_available": "true", "time_of_day": "morning"},
             {"display_name": "Evening", "display_time": "4 PM - 8 PM", "is_expert_available": "true", "time_of_day": "evening"}]
        """))

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SendPreferredTimeActivity.start(host, false)
        val screen = StartRoute.open(shadowOf(host).nextStartedActivity)
        assertTrue(StartRoute.describe(screen), StartRoute.waitFor { StartRoute.texts(screen).containsAll(listOf("Morning", "Evening")) })

        var row: View = find(screen.window.decorView, "Evening")!!
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        screen.findViewById<View>(R.id.listActionButton).performClick()
        assertTrue(StartRoute.waitFor { screen.isFinishing })
        val choice = server.store.getRecords("booking_preference").map { it.asJsonObject }.single { it.get("username").asString == email }
        assertEquals("evening", choice.get("time_of_day").asString)
    }

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }
}
