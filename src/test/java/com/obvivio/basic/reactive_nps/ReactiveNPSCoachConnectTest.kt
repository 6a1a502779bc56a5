package com.obvivio.basic.reactive_nps

import android.content.Intent
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.BookingActivity
import com.obvivio.basic.question_flow.model.FlowQuestion
import com.obvivio.basic.reactive_nps.view.ReactiveNPSCoachConnectActivity
import com.obvivio.basic.reactive_nps.view.ReactiveNPSOptionsActivity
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
 * A concern whose next question is the server's negative section leads to the coach connect screen: it shows the
 * section's showcase, and its button books an audio call for the concern's value and closes.
 */
@RunWith(RobolectricTestRunner::class)
class ReactiveNPSCoachConnectTest {

    @After
    fun signOut() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun negativeSectionOpensTheCoachConnectAndItsButtonBooksACall() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "nps.coach-${System.nanoTime()}@example.com", true)
        val app = ObvivioApp.getInstance()
        server.store.setting("question_flow_next").add("9201", JsonParser.parseString(
            """{"question": {"id": 9202, "content": "Talk it over"}, "section_info": {"id": "negative_section"},
               "showcase_template": {"title": "Your coach can help", "desc": "Book a short call", "thumb_title": "Your coaches"}}"""))
        val question = Gson().fromJson(
            """{"question": {"id": 9201, "content": "What held you back?"},
               "options": [{"id": 31, "content": "No time", "extra_info": {"input_value": "no_time", "expert_type": 0}}]}""",
            FlowQuestion::class.java)

        val options = Robolectric.buildActivity(ReactiveNPSOptionsActivity::class.java,
            Intent(app, ReactiveNPSOptionsActivity::class.java).putExtra("question", question).putExtra("selected_image_url", ""))
            .setup().visible().get()
        (options.findViewById<RadioGroup>(R.id.rgOptionSelection).getChildAt(0) as RadioButton).performClick()
        options.findViewById<Button>(R.id.submitButton).performClick()
        var opened: Intent? = null
        StartRoute.waitFor(5_000) { (shadowOf(options).nextStartedActivity ?: shadowOf(app).nextStartedActivity)?.also { opened = it } != null }
        assertEquals(ReactiveNPSCoachConnectActivity::class.java.name, opened?.component?.className)

        val screen = Robolectric.buildActivity(ReactiveNPSCoachConnectActivity::class.java, opened).setup().visible().get()
        StartRoute.waitFor(1_000) { false }
        assertTrue(StartRoute.texts(screen).toString(), StartRoute.texts(screen).containsAll(listOf("Your coach can help", "Book a short call", "Your coaches")))

        screen.binding.button.performClick()
        val booking = shadowOf(screen).nextStartedActivity
        assertEquals(BookingActivity::class.java.name, booking.component?.className)
        assertEquals("no_time", booking.getStringExtra("reason"))
        assertEquals(32, booking.getIntExtra("page_source", 0))
        assertTrue(screen.isFinishing)
    }
}
