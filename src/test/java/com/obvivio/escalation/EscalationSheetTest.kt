package com.obvivio.escalation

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
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.start.StartRoute
import com.obvivio.escalation.ui.EscalationSheetActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The escalation sheet, from its link: it asks the quiz's question, a thumbs-up answers it with the option worth
 * one point, and the thank-you screen the server keeps follows.
 */
@RunWith(RobolectricTestRunner::class)
class EscalationSheetTest {

    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    private fun nodes(view: View, out: MutableList<SemanticsNode>) {
        if (view is ViewRootForTest) collect(view.semanticsOwner.unmergedRootSemanticsNode, out)
        if (view is ViewGroup) for (i in 0 until view.childCount) nodes(view.getChildAt(i), out)
    }

    private fun collect(node: SemanticsNode, out: MutableList<SemanticsNode>) {
        out.add(node)
        node.children.forEach { collect(it, out) }
    }

    private fun SemanticsNode.describes(text: String): Boolean =
        config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true || children.any { it.describes(text) }

    @Test
    fun thumbsUpAnswersTheQuestionAndShowsTheThankYouScreen() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "escalation-${System.nanoTime()}@example.com", true)
        server.store.setting("engagement_hooks").add("questions", JsonParser.parseString("""{"12": [
            {"id": 61, "variant_id": 1, "content": "Was your plan helpful?", "subtext": null, "image_url": null,
             "question_style": 1, "question_type": 12,
             "options": [{"id": 71, "content": "Yes", "points": 1}, {"id": 72, "content": "No", "points": 0}]}
        ]}"""))
        server.store.setting("journey_screens").add("cp_diet_plan_escalation", JsonParser.parseString("""{"ui_info": {
            "heading": "Thanks for telling us", "image_url": "", "label_text": null, "layout_type": "layout_1",
            "options": [{"text": "Talk to your coach", "deeplink": "hmein://activity/close"}], "sub_heading": "Your coach will look into it"}}"""))

        val link = Uri.parse("hmein://activity/EscalationSheetActivity?quiz_id=12&source=diet_plan")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity
            ?: shadowOf(ApplicationProvider.getApplicationContext<ObvivioApp>()).nextStartedActivity
        assertEquals(EscalationSheetActivity::class.java.name, next.component?.className)

        val sheet = Robolectric.buildActivity(EscalationSheetActivity::class.java, next).setup().visible().get()
        assertTrue(StartRoute.texts(sheet).toString(), StartRoute.waitFor { "Was your plan helpful?" in StartRoute.texts(sheet) })

        val before = server.store.getRecords("fenlalio_answers").size // (the server is shared: earlier tests' answers)
        val all = ArrayList<SemanticsNode>()
        nodes(sheet.window.decorView, all)
        all.last { it.config.getOrNull(SemanticsActions.OnClick) != null && it.describes("Thumb up content description") }
            .config[SemanticsActions.OnClick].action!!.invoke()

        assertTrue(StartRoute.texts(sheet).toString(), StartRoute.waitFor { "Thanks for telling us" in StartRoute.texts(sheet) })
        assertTrue(StartRoute.texts(sheet).containsAll(listOf("Your coach will look into it", "Talk to your coach")))
        assertTrue(StartRoute.waitFor { server.store.getRecords("fenlalio_answers").size > before })
        val answer = server.store.getRecords("fenlalio_answers").last().asJsonObject
        assertEquals(61, answer.get("question_id").asInt)
        assertEquals(71, answer.getAsJsonArray("options")[0].asJsonObject.get("id").asInt)
    }
}
