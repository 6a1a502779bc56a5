package com.obvivio.basic.assistant.activity

import android.content.Context
import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.assistant.database.AssistantDB
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.rest.models.AppConfigData
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The assistant chat as it opens: Ria's loader (its title and capability, as the server configures it) covers the
 * chat and then goes, the label shows the persona chosen for Ria, and an empty conversation offers the top-three
 * onboarding's options: a message option prefills the question and offers its sub-options, and the one tapped
 * completes the question, which is sent.
 */
@RunWith(RobolectricTestRunner::class)
class AssistantChatOpeningTest {

    @After
    fun tearDown() {
        StartRoute.closeAll()
        AppConfigPreference.getInstance().clear()
        AppConfigPreference.getInstance().applyChanges()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
        Thread { AssistantDB.clearMessages() }.apply { start(); join() } // Room refuses the main thread
    }

    @Test
    fun loaderPersonaAndOnboardingOptionsLeadToTheFirstQuestion() {
        val server = StartRoute.prepare()
        Thread { AssistantDB.clearMessages() }.apply { start(); join() }
        store(server.store.setting("ria_loading_screen"), """{"loading_screen_info": {"show_loader": true, "ui_config":
            {"capabilities": ["Plans your meals"], "max_page_load_ms": 1500, "spin_anim_ms": 300, "spin_delay_ms": 500,
             "title": "Ria is getting ready"}}}""")
        store(server.store.setting("ria_personas"), """{"title": "Ria's persona", "subtitle": "", "personality_header": "",
            "personalities": [{"id": "p1", "name": "Friendly", "image_url": ""}],
            "persona_config": [{"id": "c1", "personality_id": "p1", "header_title": "Friendly Ria",
                                "sample_message": "Hi!", "selected": true}], "config_id": 1, "config_state_id": 2}""")
        StartRoute.signIn(StartRoute.newUserStart(), server, "ria-opening@example.com", registered = true)
        val option = """{"start_icon": "", "end_icon": "", "text": "Plan my meals", "type": "msg",
            "prefill_text": "Plan my meals", "sub_options": ["for today", "for this week"]}"""
        AppConfigPreference.getInstance().saveAppConfigData(Gson().fromJson("""{"assistant_config": {"one_tap_prompts_config":
            {"ob_config": {"icon": "", "title": "Ask Ria", "sub_text": "What shall we start with?", "options": [$option]},
             "quick_messages": [$option]}}}""", AppConfigData::class.java))
        val app = ApplicationProvider.getApplicationContext<Context>()

        val chat = StartRoute.open(AssistantActivity.launcher.createIntent(app, "fab")) as AssistantActivityV2
        val loader = chat.binding.loaderLayout
        assertTrue(StartRoute.describe(chat), StartRoute.waitFor(5_000) { loader.textView.text.isNotEmpty() })
        assertEquals("Ria is getting ready", loader.textView.text.toString())
        assertEquals("Plans your meals", loader.itemFifth.root.text.toString())
        assertEquals(View.VISIBLE, loader.itemFifth.root.visibility)
        assertTrue(StartRoute.waitFor(5_000) { chat.binding.tvRiaPersona.visibility == View.VISIBLE })
        assertEquals("Friendly Ria", chat.binding.tvRiaPersona.text.toString())
        assertTrue(StartRoute.waitFor(5_000) { loader.root.visibility == View.GONE })

        assertTrue(StartRoute.describe(chat), StartRoute.waitFor(5_000) { "What shall we start with?" in StartRoute.texts(chat) })
        click(chat.binding.obComposeView, "Plan my meals")
        assertTrue(StartRoute.describe(chat), StartRoute.waitFor(5_000) { "for today" in StartRoute.texts(chat) })
        assertEquals("Plan my meals ", chat.binding.firstInput.text.toString())
        click(chat.binding.obComposeView, "for today")

        assertTrue(StartRoute.waitFor(10_000) { server.store.getRecords("ria_questions").isNotEmpty() })
        assertEquals("Plan my meals for today", server.store.getRecords("ria_questions").last().asJsonObject["text"].asString)
        assertEquals(View.GONE, chat.binding.obComposeView.visibility)
    }

    private fun store(setting: com.google.gson.JsonObject, json: String) {
        JsonParser.parseString(json).asJsonObject.entrySet().forEach { setting.add(it.key, it.value) }
    }

    /** Taps the clickable node of [view]'s Compose tree that shows [text]. */
    private fun click(view: View, text: String) {
        val root = (view as android.view.ViewGroup).getChildAt(0) as ViewRootForTest
        val nodes = ArrayList<SemanticsNode>()
        fun collect(n: SemanticsNode) { nodes.add(n); n.children.forEach { collect(it) } }
        collect(root.semanticsOwner.unmergedRootSemanticsNode)
        val node = nodes.first { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null &&
                (listOf(n) + n.children).any { c -> c.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        }
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }
}
