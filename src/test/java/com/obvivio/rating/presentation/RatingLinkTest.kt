package com.obvivio.rating.presentation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.ActivityUrlHandler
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
 * The rating screen: its class link opens it; its CTA fetches the server's star question, which it shows; a picked
 * star and Next send the answer (only the picked option) to the server, which ends the flow.
 */
@RunWith(RobolectricTestRunner::class)
class RatingLinkTest {

    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    @Test
    fun linkShowsTheServersQuestionAndSendsThePickedStar() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "rating.link@example.com", true)
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        server.store.setting("rating_questions").add("initial", JsonParser.parseString("""
            {"question": {"title": "How was the app 4712?", "subtitle": "Rate us", "type": "rating"},
             "options": [{"content": "Bad 4712", "id": 1, "is_selected": false, "subtext": "Sorry"},
                         {"content": "Okay 4712", "id": 2, "is_selected": false, "subtext": "Hm"},
                         {"content": "Great 4712", "id": 3, "is_selected": false, "subtext": "Thanks"}]}"""))

        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("hmein://activity/RatingActivity"))).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(RatingActivity::class.java.name, next.component?.className)
        val screen = StartRoute.open(next)

        click(screen, app.getString(R.string.ctaLabel))
        assertTrue(StartRoute.texts(screen).toString(),
            StartRoute.waitFor(10_000) { StartRoute.texts(screen).contains("How was the app 4712?") })
        click(screen, "Great 4712")
        assertTrue(StartRoute.waitFor(5_000) { StartRoute.texts(screen).contains("Thanks") })
        click(screen, "Next")

        assertTrue(StartRoute.waitFor(10_000) { answer(server) != null })
        val sent = answer(server)!!.getAsJsonArray("selected_options")
        assertEquals(1, sent.size())
        assertEquals(3, sent[0].asJsonObject["id"].asInt)
    }

    private fun answer(server: stubs.backend.LocalBackend) = server.store.getRecords("question_flow_answers")
        .map { it.asJsonObject }
        .lastOrNull { it.getAsJsonObject("question")?.get("title")?.asString == "How was the app 4712?" }

    /** Taps the node showing [text] (as text or content description), through its nearest clickable parent. */
    private fun click(activity: Activity, text: String) {
        val node = find(activity.window.decorView, text) ?: throw AssertionError("nothing shows $text: " + StartRoute.texts(activity))
        var n: SemanticsNode? = node
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
        StartRoute.waitFor(1_000) { false }
    }

    private fun find(view: View, text: String): SemanticsNode? {
        if (view is ViewRootForTest) find(view.semanticsOwner.unmergedRootSemanticsNode, text)?.let { return it }
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun find(node: SemanticsNode, text: String): SemanticsNode? {
        if (node.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true) return node
        if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) return node
        for (child in node.children) find(child, text)?.let { return it }
        return null
    }
}
