package com.obvivio.basic.feedback

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.feedback.view.FeedbackActivity
import com.obvivio.basic.feedback.view.NorreLiaFeedbackActivity
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import widgets.selectable.FrameLayoutRadioButton

/**
 * The "NorreLiaActivity" screen's feedback: the feedback link hands it to the smiley rating screen; a picked
 * smiley shows the follow-up question for that rating, and the rating with the chosen option goes to the server
 * in one bulk post.
 */
@RunWith(RobolectricTestRunner::class)
class NorreLiaFeedbackTest {

    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    private fun <T : View> all(root: View, type: Class<T>, out: MutableList<T> = mutableListOf()): List<T> {
        if (type.isInstance(root)) out += type.cast(root)!!
        if (root is ViewGroup) for (i in 0 until root.childCount) all(root.getChildAt(i), type, out)
        return out
    }

    @Test
    fun pickedSmileyAndOptionGoToTheServer() {
        val (server, userId, controller) = openRatingScreen("smiley.feedback@example.com")
        val screen = controller.get()
        pickSmiley(screen)

        assertEquals("What went wrong?", screen.binding.titleText.text.toString())
        val options = all(screen.binding.optionGroup, RadioButton::class.java)
        assertEquals(listOf("Too hard", "Something else"), options.map { it.text.toString() })
        options[0].performClick()
        screen.binding.actionButton.performClick()

        assertTrue(StartRoute.waitFor { screen.isFinishing })
        val sent = server.store.getRecords("fenlalio_answers").map { it.asJsonObject }.filter { it.get("user_id").asInt == userId }
        assertEquals(listOf(601, 611), sent.map { it.get("question_id").asInt })
        assertEquals("2", sent[0].get("descriptive_answer").asString)
        assertEquals(1, sent[1].getAsJsonArray("options")[0].asJsonObject.get("id").asInt)
    }

    @Test
    fun pickedSmileyIsSentWhenLeavingAfterASubmitWithoutAnOption() {
        val (server, userId, controller) = openRatingScreen("smiley.leave@example.com")
        pickSmiley(controller.get())
        controller.get().binding.actionButton.performClick()
        controller.pause().stop()

        val sent = { server.store.getRecords("fenlalio_answers").map { it.asJsonObject }.filter { it.get("user_id").asInt == userId } }
        assertTrue(StartRoute.waitFor { sent().isNotEmpty() })
        assertEquals(listOf(601), sent().map { it.get("question_id").asInt })
        assertEquals("2", sent()[0].get("descriptive_answer").asString)
    }

    private fun openRatingScreen(email: String): Triple<stubs.backend.LocalBackend, Int, ActivityController<NorreLiaFeedbackActivity>> {
        val server = StartRoute.prepare()
        // (the view models' factory is process-wide: androidx keeps the first test's Application in it, and each
        // AndroidViewModel it makes then reads that app's preferences: drop it so it's made on this test's app)
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }.set(null, null)
        StartRoute.signIn(StartRoute.newUserStart(), server, email, true)
        val userId = server.store.findUser(email)!!.id
        server.store.setting("config_settings").add("screen_feedback", JsonParser.parseString(
            """{"NorreLiaActivity": {"question_type": 42, "follow_up_question_type": 43}}"""))
        server.store.setting("fenlalio_questions").add("42", JsonParser.parseString(
            """[{"id": 601, "text": "How was your experience?", "type": 5}]"""))
        server.store.setting("fenlalio_questions").add("43", JsonParser.parseString("""[
            {"id": 611, "text": "What went wrong?", "extra_info": {"rating_values": [1, 2]},
             "options": [{"id": 1, "text": "Too hard"}, {"id": 2, "text": "Something else"}]},
            {"id": 612, "text": "What did you like?", "extra_info": {"rating_values": [3, 4, 5]},
             "options": [{"id": 3, "text": "The recipes"}]}
        ]"""))

        val link = Uri.parse("hmein://activity/FeedbackActivity?feedback_screen=NorreLiaActivity")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val first = shadowOf(handler).nextStartedActivity ?: StartRoute.startedIntents().last { it.component != null }
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java, first).setup().get()
        val next = shadowOf(feedback).nextStartedActivity
        assertEquals(NorreLiaFeedbackActivity::class.java.name, next.component?.className)
        assertTrue(feedback.isFinishing)

        return Triple(server, userId, Robolectric.buildActivity(NorreLiaFeedbackActivity::class.java, next).setup().visible())
    }

    /** Checks the smiley of rating 2 once all five are shown and its follow-up question is loaded. */
    private fun pickSmiley(screen: NorreLiaFeedbackActivity) {
        val smileys = screen.binding.includedHeader.ratingContainer
        val label = screen.getString(com.obvivio.basic.R.string.option2Label)
        assertTrue(StartRoute.waitFor {
            all(smileys, FrameLayoutRadioButton::class.java).size == 5 && screen.viewModel().getNextQuestion(2) != null
        })
        all(smileys, FrameLayoutRadioButton::class.java)
            .first { all(it, ImageView::class.java).any { image -> image.contentDescription == label } }.performClick()
    }

    private fun NorreLiaFeedbackActivity.viewModel() =
        androidx.lifecycle.ViewModelProvider(this)[questionnaire.FeedbackQuestionnaireViewModel::class.java]
}
