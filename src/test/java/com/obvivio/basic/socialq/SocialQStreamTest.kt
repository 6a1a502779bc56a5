package com.obvivio.basic.socialq

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.navigation3.AuthGate
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.socialq.presentation.SocialQStreamActivity
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The social Q stream opens from its class link with the trending questions; a question opens its detail, where it is liked. */
@RunWith(RobolectricTestRunner::class)
class SocialQStreamTest {

    @After
    fun tearDown() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun trendingQuestionOpensAndIsLiked() {
        val server = StartRoute.prepare()
        val tag = System.nanoTime()
        StartRoute.signIn(StartRoute.newUserStart(), server, "socialq-$tag@example.com", registered = true)
        server.store.setting("social_q_questions").add("trending_tab", JsonParser.parseString(
            """[{"id": 501, "text": "Is rice fine at night $tag", "likes_count": 3, "liked_by_user": false}]"""))

        val intent = AuthGate.createDeepLinkIntent(ObvivioApp.getInstance(), "SocialQStreamActivity")!!.putExtra("source", "test")
        assertEquals(SocialQStreamActivity::class.java.name, intent.component!!.className)
        while (shadowOf(ObvivioApp.getInstance()).nextStartedActivity != null) Unit // the sign-in's own screens
        val screen = Robolectric.buildActivity(SocialQStreamActivity::class.java, intent).setup().get()

        val question = "Is rice fine at night $tag"
        assertTrue(StartRoute.describe(screen), StartRoute.waitFor { find(screen.window.decorView, question) != null })
        (find(screen.window.decorView, question)!!.parent as View).performClick()

        // The detail shows the question with its like button; a like goes to the server and comes back counted.
        assertTrue(StartRoute.describe(screen), StartRoute.waitFor { StartRoute.texts(screen).contains("Like (3)") })
        find(screen.window.decorView, "Like (3)")!!.performClick()
        assertTrue(StartRoute.describe(screen) + "\nserver: " + server.log.takeLast(8),
            StartRoute.waitFor { StartRoute.texts(screen).contains("Unlike (4)") })
    }

    private fun find(view: View, text: String): TextView? {
        if (view.visibility != View.VISIBLE) return null
        if (view is TextView && view.text?.toString() == text) return view
        if (view is ViewGroup) for (i in view.childCount - 1 downTo 0) find(view.getChildAt(i), text)?.let { return it }
        return null
    }
}
