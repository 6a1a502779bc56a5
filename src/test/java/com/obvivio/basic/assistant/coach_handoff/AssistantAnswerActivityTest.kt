package com.obvivio.basic.assistant.coach_handoff

import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Questions handed off from the assistant to a coach: a blank question isn't sent; a coach's answer shows the question and the answer; without an answer the screen closes. */
@RunWith(RobolectricTestRunner::class)
class AssistantAnswerActivityTest {

    @Test
    fun showsTheQuestionAndItsAnswer() {
        val answer = CoachAnswer("Eat more protein", null, "coach1", null, null, "How much protein?", 7, 2)
        val intent = Intent(ApplicationProvider.getApplicationContext(), AssistantAnswerActivity::class.java)
            .putExtra("coach_answer", answer)
        val activity = Robolectric.buildActivity(AssistantAnswerActivity::class.java, intent).setup().get()
        assertEquals("How much protein?", activity.findViewById<TextView>(R.id.toolbarScreenValueText).text.toString())
        assertEquals("Eat more protein", activity.findViewById<TextView>(R.id.toolbarScreenTitleText).text.toString())
    }

    @Test
    fun aBlankQuestionIsNotSentToTheCoach() {
        val activity = Robolectric.buildActivity(AskExpertActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.submit).performClick()
        assertEquals(activity.getString(R.string.enterQuestionPrompt), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun closesWithoutAnAnswer() {
        val activity = Robolectric.buildActivity(AssistantAnswerActivity::class.java).setup().get()
        assertTrue(activity.isFinishing)
    }
}
