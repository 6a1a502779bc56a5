package com.obvivio.basic.feedback

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.feedback.view.FeedbackActivity
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The screen feedback questionnaire: its link opens it for a signed-in user with the questions of the screen's
 * configured question type; a required text question left blank holds the submit back; answered, the text answer
 * and the rating (the link's rating) go to the server in one bulk post and the screen closes.
 */
@RunWith(RobolectricTestRunner::class)
class ScreenFeedbackTest {

    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    private fun laidOut(list: View): View {
        val exactly = View.MeasureSpec.EXACTLY
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(1920, exactly))
        list.layout(0, 0, 1080, 1920)
        return list
    }

    private fun <T : View> find(root: View, type: Class<T>): T? {
        if (type.isInstance(root)) return type.cast(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), type)?.let { return it }
        return null
    }

    @Test
    fun answersGoToTheServerInOneBulkPost() {
        val server = StartRoute.prepare()
        // (the view models' factory is process-wide: androidx keeps the first test's Application in it, and each
        // AndroidViewModel it makes then reads that app's preferences: drop it so it's made on this test's app)
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }.set(null, null)
        StartRoute.signIn(StartRoute.newUserStart(), server, "screen.feedback@example.com", true)
        val userId = server.store.findUser("screen.feedback@example.com")!!.id
        fun sent() = server.store.getRecords("fenlalio_answers").map { it.asJsonObject }.filter { it.get("user_id").asInt == userId }
        server.store.setting("config_settings").add("screen_feedback", JsonParser.parseString(
            """{"diy_plan": {"question_type": 41, "title": "Plan feedback", "header": "Tell us about your plan"}}"""))
        server.store.setting("fenlalio_questions").add("41", JsonParser.parseString("""[
            {"id": 501, "text": "What could be better?", "type": 0, "is_required": true},
            {"id": 502, "text": "Rate your plan", "type": 5, "extra_info": {"num_stars": "5"}}
        ]"""))

        val link = Uri.parse("hmein://activity/FeedbackActivity?feedback_screen=diy_plan&rating=4")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: StartRoute.startedIntents().last { it.component != null }
        assertEquals(FeedbackActivity::class.java.name, next.component?.className)
        val screen = Robolectric.buildActivity(FeedbackActivity::class.java, next).setup().visible().get()
        val list = screen.binding.recyclerList
        assertTrue(StartRoute.waitFor { screen.binding.buttonAction.isShown && find(laidOut(list), EditText::class.java) != null })
        assertEquals("Plan feedback", screen.supportActionBar?.title.toString())

        screen.binding.buttonAction.performClick()
        StartRoute.waitFor(500) { false }
        assertTrue(sent().isEmpty())
        assertFalse(screen.isFinishing)

        find(laidOut(list), EditText::class.java)!!.setText("More recipes")
        screen.binding.buttonAction.performClick()
        assertTrue(StartRoute.waitFor { screen.isFinishing })
        val answers = sent()
        assertEquals(listOf(501, 502), answers.map { it.get("question_id").asInt })
        assertEquals(listOf("More recipes", "4.0"), answers.map { it.get("descriptive_answer").asString })
    }
}
