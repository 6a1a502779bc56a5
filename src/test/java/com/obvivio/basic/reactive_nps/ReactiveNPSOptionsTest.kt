package com.obvivio.basic.reactive_nps

import android.content.Intent
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.LowMotivationFlowActivity
import com.obvivio.basic.fragments.SimpleRadioFlowQuestionFragment
import com.obvivio.basic.question_flow.model.FlowQuestion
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
 * The reactive NPS options screen, opened with the question as the mood sheet hands it over: the user picks a concern,
 * the answer is sent to the server, and the server's next question leads into the low-motivation flow.
 */
@RunWith(RobolectricTestRunner::class)
class ReactiveNPSOptionsTest {

    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    @Test
    fun lowScoreConcernIsStoredAndLeadsIntoTheLowMotivationFlow() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "reactive.nps@example.com", true)
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        server.store.setting("question_flow_next").add("9101", JsonParser.parseString(
            """{"question": {"id": 9102, "content": "What would help you most?"}, "section_info": {"id": "talk_to_coach"},
               "options": [{"id": 21, "content": "A simpler plan"}]}"""))
        val question = Gson().fromJson(
            """{"question": {"id": 9101, "content": "What held you back?"},
               "options": [{"id": 11, "content": "Low energy"}, {"id": 12, "content": "No time"}]}""",
            FlowQuestion::class.java)

        val start = Intent(app, ReactiveNPSOptionsActivity::class.java)
            .putExtra("question", question).putExtra("selected_image_url", "")
        val screen = Robolectric.buildActivity(ReactiveNPSOptionsActivity::class.java, start).setup().visible().get()
        val options = screen.findViewById<RadioGroup>(R.id.rgOptionSelection)
        assertEquals(2, options.childCount)
        (0 until options.childCount).map { options.getChildAt(it) as RadioButton }
            .first { it.text == "No time" }.performClick()
        screen.findViewById<Button>(R.id.submitButton).performClick()

        var opened: Intent? = null
        StartRoute.waitFor(5_000) { (shadowOf(screen).nextStartedActivity ?: shadowOf(app).nextStartedActivity)?.also { opened = it } != null }
        assertEquals(LowMotivationFlowActivity::class.java.name, opened?.component?.className)

        val sent = server.store.getRecords("question_flow_answers").map { it.asJsonObject }
            .last { it.getAsJsonObject("question").get("id").asInt == 9101 }
        val chosen = sent.getAsJsonArray("options").map { it.asJsonObject }.filter { it.get("is_selected")?.asBoolean == true }
        assertEquals(listOf("No time"), chosen.map { it.get("content").asString })

        val flow = Robolectric.buildActivity(LowMotivationFlowActivity::class.java, opened).setup().visible().get()
        assertTrue(!flow.isFinishing)
        StartRoute.waitFor { flow.supportFragmentManager.fragments.any { it is SimpleRadioFlowQuestionFragment } }
        assertTrue(flow.supportFragmentManager.fragments.any { it is SimpleRadioFlowQuestionFragment })
    }
}
