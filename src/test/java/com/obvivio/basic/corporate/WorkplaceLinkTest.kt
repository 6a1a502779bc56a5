package com.obvivio.basic.corporate

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.questionnaire.QuestionnaireActivity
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
 * The workplace screen: its link opens it for a signed-in user with the workplace description; its button opens the
 * link's quiz, and once the quiz is done the button closes the screen.
 */
@RunWith(RobolectricTestRunner::class)
class WorkplaceLinkTest {

    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    @Test
    fun linkOpensTheWorkplaceAndItsQuiz() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "workplace.link@example.com", true)
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()

        val link = Uri.parse("hmein://activity/IxtevoWorkplaceActivity?quiz_type=7")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(IxtevoWorkplaceActivity::class.java.name, next.component?.className)
        val screen = Robolectric.buildActivity(IxtevoWorkplaceActivity::class.java, next).setup().visible().get()
        assertEquals(app.getString(R.string.workplaceDescription), screen.binding.scrollcontent.subtitleText.text.toString())

        screen.binding.materialButton.performClick()
        val quiz = shadowOf(screen).nextStartedActivityForResult
        assertEquals(QuestionnaireActivity::class.java.name, quiz.intent.component?.className)
        assertEquals(7, quiz.intent.getIntExtra("arg_question_type", -1))

        shadowOf(screen).receiveResult(quiz.intent, Activity.RESULT_OK, null)
        assertEquals(app.getString(R.string.workplaceQuizCompleteAction), screen.binding.materialButton.text.toString())
        assertEquals(View.GONE, screen.binding.scrollcontent.linearLayout.visibility)
        assertEquals(View.VISIBLE, screen.binding.scrollcontent.imageView.visibility)
        screen.binding.materialButton.performClick()
        assertTrue(screen.isFinishing)
    }
}
