package com.obvivio.engagement_hooks

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.start.StartRoute
import com.obvivio.engagement_hooks.presentation.EngagementHooksSheetActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The engagement hooks sheet opens from its link with the server's questions of its type; an answer goes to the server
 * and moves on to the final screen, whose card opens its deep link and closes the sheet.
 */
@RunWith(RobolectricTestRunner::class)
class EngagementHooksSheetTest {

    @After
    fun logOut() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    private fun nodes(view: View, out: MutableList<SemanticsNode>) {
        if (view is ViewRootForTest) collect(view.semanticsOwner.unmergedRootSemanticsNode, out)
        if (view is ViewGroup) for (i in 0 until view.childCount) nodes(view.getChildAt(i), out)
    }

    private fun collect(node: SemanticsNode, out: MutableList<SemanticsNode>) {
        out.add(node)
        node.children.forEach { collect(it, out) }
    }

    private fun click(screen: EngagementHooksSheetActivity, text: String) {
        val all = ArrayList<SemanticsNode>()
        nodes(screen.window.decorView, all)
        fun hasText(n: SemanticsNode): Boolean =
            n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true || n.children.any { hasText(it) }
        // the innermost clickable node holding the text (the backdrop, which closes the sheet, holds them all)
        all.last { it.config.getOrNull(SemanticsActions.OnClick) != null && hasText(it) }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun sheetShowsTheStoredHookAndItsAnswerLeadsToTheFinalCardThatOpensItsLink() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "hooks-${System.nanoTime()}@example.com", registered = true)
        val hooks = server.store.setting("engagement_hooks")
        hooks.add("questions", JsonParser.parseString("""{"7": [
            {"id": 41, "variant_id": 2, "content": "How was your week of meals?", "subtext": "Quick check-in",
             "image_url": null, "question_style": 1, "question_type": 7,
             "options": [{"id": 5, "content": "Mostly on plan", "extra_info": {"cta_color": "#FFFFFF", "text_color": "#000000", "icon_url": ""}}]}
        ]}"""))
        hooks.add("final_screen", JsonParser.parseString("""{"text": "Thanks for telling us", "subtext": "Here is what's next",
            "card_configs": [{"id": 1, "title": "Log your lunch", "subtext": "Keep your streak", "icon_url": "", "deeplink": "hmein://activity/MeTabActivity"}]}"""))

        StartRoute.startedIntents()
        val link = Uri.parse("hmein://activity/EngagementHooksSheetActivity?question_type=7")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: StartRoute.startedIntents().last { it.component != null }
        assertEquals(EngagementHooksSheetActivity::class.java.name, next.component?.className)
        val screen = Robolectric.buildActivity(EngagementHooksSheetActivity::class.java, next).setup().get()
        assertTrue(StartRoute.texts(screen).toString(), StartRoute.waitFor { "Mostly on plan" in StartRoute.texts(screen) })
        assertTrue(StartRoute.texts(screen).toString(),
            StartRoute.texts(screen).containsAll(listOf("How was your week of meals?", "Quick check-in")))

        val before = server.store.getRecords("fenlalio_answers").size // (the server is shared: earlier tests' answers)
        click(screen, "Mostly on plan")
        assertTrue(StartRoute.waitFor { server.store.getRecords("fenlalio_answers").size > before })
        val answer = server.store.getRecords("fenlalio_answers").last().asJsonObject
        assertEquals(41, answer["question_id"].asInt)
        assertEquals(5, answer["options"].asJsonArray[0].asJsonObject["id"].asInt)
        assertTrue(StartRoute.texts(screen).toString(), StartRoute.waitFor { "Log your lunch" in StartRoute.texts(screen) })

        StartRoute.startedIntents()
        click(screen, "Log your lunch")
        StartRoute.waitFor(3_000) { screen.isFinishing }
        assertTrue(screen.isFinishing)
        assertTrue(StartRoute.startedIntents().isNotEmpty())
    }
}
