package com.obvivio.basic.feedback

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.activities.WebViewActivityv2
import com.obvivio.basic.feedback.view.FeedbackActivity
import com.obvivio.basic.feedback.view.FeedbackSolutionActivity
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
import stubs.backend.LocalBackend
import widgets.selectable.FrameLayoutRadioButton

/**
 * The feedback's solution: an option of the follow-up question that carries a solution, once sent, opens the solution
 * page (its text, subtext and call to action); the call to action opens its link and closes the page.
 */
@RunWith(RobolectricTestRunner::class)
class FeedbackSolutionTest {

    @After
    fun signOut() {
        for (type in listOf("52", "53")) LocalBackend.shared().store.setting("fenlalio_questions").remove(type)
        LocalBackend.shared().store.setting("config_settings").remove("screen_feedback")
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    private fun <T : View> all(root: View, type: Class<T>, out: MutableList<T> = mutableListOf()): List<T> {
        if (type.isInstance(root)) out += type.cast(root)!!
        if (root is ViewGroup) for (i in 0 until root.childCount) all(root.getChildAt(i), type, out)
        return out
    }

    @Test
    fun optionWithASolutionOpensItsPage() {
        val server = StartRoute.prepare()
        // (the view models' factory is process-wide, made on the first test's app: see NorreLiaFeedbackTest)
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }.set(null, null)
        StartRoute.signIn(StartRoute.newUserStart(), server, "feedback.solution-${System.nanoTime()}@example.com", true)
        server.store.setting("config_settings").add("screen_feedback", JsonParser.parseString(
            """{"NorreLiaActivity": {"question_type": 52, "follow_up_question_type": 53}}"""))
        server.store.setting("fenlalio_questions").add("52", JsonParser.parseString(
            """[{"id": 701, "text": "How was your experience?", "type": 5}]"""))
        server.store.setting("fenlalio_questions").add("53", JsonParser.parseString("""[
            {"id": 711, "text": "What went wrong?", "extra_info": {"rating_values": [1, 2]},
             "options": [{"id": 1, "text": "Too hard", "extra_info": {"solution": {"text": "Try the lighter plan",
                "subtext": "Your coach can make it easier", "cta_text": "See plans", "cta_action": "https://plans.example.com/light"}}}]}
        ]"""))

        val link = Uri.parse("hmein://activity/FeedbackActivity?feedback_screen=NorreLiaActivity")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val first = shadowOf(handler).nextStartedActivity ?: StartRoute.startedIntents().last { it.component != null }
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java, first).setup().get()
        val screen = Robolectric.buildActivity(NorreLiaFeedbackActivity::class.java, shadowOf(feedback).nextStartedActivity)
            .setup().visible().get()
        val smileys = screen.binding.includedHeader.ratingContainer
        val label = screen.getString(com.obvivio.basic.R.string.option2Label)
        assertTrue(StartRoute.waitFor {
            all(smileys, FrameLayoutRadioButton::class.java).size == 5 &&
                androidx.lifecycle.ViewModelProvider(screen)[questionnaire.FeedbackQuestionnaireViewModel::class.java].getNextQuestion(2) != null
        })
        all(smileys, FrameLayoutRadioButton::class.java)
            .first { all(it, ImageView::class.java).any { image -> image.contentDescription == label } }.performClick()
        all(screen.binding.optionGroup, RadioButton::class.java).first().performClick()
        screen.binding.actionButton.performClick()

        assertTrue(StartRoute.waitFor { screen.isFinishing })
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(FeedbackSolutionActivity::class.java.name, opened.component?.className)
        val page = Robolectric.buildActivity(FeedbackSolutionActivity::class.java, opened).setup().visible().get()
        assertTrue(StartRoute.texts(page).toString(),
            StartRoute.texts(page).containsAll(listOf("Try the lighter plan", "Your coach can make it easier", "See plans")))
        page.binding.actionButton.performClick()
        val next = shadowOf(page).nextStartedActivity ?: shadowOf(ObvivioApp.getInstance()).nextStartedActivity
        assertEquals(WebViewActivityv2::class.java.name, next.component?.className)
        assertEquals("https://plans.example.com/light", next.getStringExtra("url"))
        assertTrue(page.isFinishing)
    }
}
