package com.ixtevo.ai_diet_plan

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.featureflags2.FeatureFlagPreferences
import com.google.gson.JsonParser
import com.ixtevo.ai_diet_plan.presentation.activities.GuideFollowUpActivity
import com.ixtevo.ai_diet_plan.presentation.activities.GuideSelectionActivity
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.start.StartRoute
import com.obvivio.lordevel.presentation.activities.IFSettingsSetupTest.Companion.click
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.LocalBackend

/** The AI diet plan's guide: from the guide tab's get started the user picks a mode, the server makes its guide, and the tab shows it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AIDietPlanGuideTest {

    @After
    fun reset() {
        StartRoute.closeAll()
        FeatureFlagPreferences.getInstance().editor().putBoolean("ai_diet_plan", false).putBoolean("ai_diet_guide", false).commit()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
        LocalBackend.shared().store.setting("ai_diet_plans").remove("plan-5") // (the stand-in outlives the test)
        LocalBackend.shared().store.setting("ai_diet_plan_guide_modes").remove("balanced")
    }

    private var email = ""

    /** Signs in, keeps a plan and the guide mode (with the guide the server makes of it, if any), and goes from the guide tab's get started to the guide selection. */
    private fun openSelection(guide: String): Pair<Activity, Activity> {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "ai-guide-${System.nanoTime()}@example.com".also { email = it }, registered = true)
        FeatureFlagPreferences.getInstance().editor().putBoolean("ai_diet_plan", true).putBoolean("ai_diet_guide", true).commit()
        val today = LocalDate.now().toString()
        server.store.setting("ai_diet_plans").add("plan-5", JsonParser.parseString("""
            {"start_date": "$today", "dietplan": {"$today": {"breakfast": {"foods": [{"food_id": 11, "food_name": "Masala oats", "calories": 320}]}}}}
        """))
        server.store.setting("ai_diet_plan_guide_modes").add("balanced", JsonParser.parseString("""
            {"name": "Balanced plate", "icon_url": "", "description": "Half vegetables", "order": 1,
             "supporting_info_title": "", "supporting_info_subtitle": "" $guide}
        """))

        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("hmein://activity/AIDietPlanActivity"))).setup().get()
        val plan = StartRoute.open(shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity)
        assertTrue(StartRoute.texts(plan).toString(), StartRoute.waitFor(10_000) { StartRoute.texts(plan).contains("Masala oats") })
        assertTrue(click(plan, "Second tab title"))
        assertTrue(StartRoute.describe(plan), StartRoute.waitFor(10_000) { click(plan, "Get started") })
        val next = StartRoute.startedIntents().last()
        assertEquals(GuideSelectionActivity::class.java.name, next.component?.className)
        return plan to StartRoute.open(next)
    }

    /** Picks the mode; it has no questions, so the follow-up asks for its guide at once and polls until the server answers. */
    private fun pickMode(selection: Activity): Activity {
        assertTrue(StartRoute.describe(selection), StartRoute.waitFor(10_000) { click(selection, "Balanced plate") })
        val intent = shadowOf(selection).nextStartedActivityForResult.intent
        assertEquals(GuideFollowUpActivity::class.java.name, intent.component?.className)
        val followUp = StartRoute.open(intent)
        assertTrue(StartRoute.describe(followUp), StartRoute.waitFor(10_000) { followUp.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(followUp).resultCode)
        shadowOf(selection).receiveResult(intent, shadowOf(followUp).resultCode, shadowOf(followUp).resultIntent)
        return followUp
    }

    /** The guide the server makes of the mode. */
    private val guide = """,
         "guide": {"template_section_subtitle": "Your plate", "template_sections": [{"id": "s1", "title": "Fill half with greens",
           "content": "Greens first", "image_url": "", "cta": {"title": "See recipes", "deep_link": "hmein://activity/AIDietPlanActivity"}}]}"""

    @Test
    fun aPickedModeBecomesTheGuide() {
        val (plan, selection) = openSelection(guide)
        val followUp = pickMode(selection)
        assertTrue(shadowOf(followUp).resultIntent.getBooleanExtra("guide_generated", false))
        assertTrue(selection.isFinishing)

        // the guide tab, entered again, shows the server's guide
        assertTrue(click(plan, "First tab title"))
        assertTrue(click(plan, "Second tab title"))
        assertTrue(StartRoute.describe(plan), StartRoute.waitFor(10_000) { StartRoute.texts(plan).contains("Fill half with greens") })
    }

    @Test
    fun aGuideTheServerCannotMakeKeepsTheSelection() {
        val (_, selection) = openSelection("") // the mode keeps no guide: its generation fails
        val followUp = pickMode(selection)
        assertTrue(!shadowOf(followUp).resultIntent.getBooleanExtra("guide_generated", true))
        assertTrue(!selection.isFinishing)
        assertTrue(StartRoute.describe(selection), StartRoute.waitFor(10_000) { StartRoute.texts(selection).contains("Balanced plate") })
    }

    @Test
    fun aModesQuestionIsAnsweredBeforeItsGuideIsMade() {
        val (_, selection) = openSelection(""", "supporting_info_schema": [{"id": "goal", "label": "Your goal", "type": "single_select",
            "options": [{"id": "lose", "name": "Lose weight"}, {"id": "keep", "name": "Keep weight"}]}]""" + guide)
        assertTrue(StartRoute.describe(selection), StartRoute.waitFor(10_000) { click(selection, "Balanced plate") })
        val followUp = StartRoute.open(shadowOf(selection).nextStartedActivityForResult.intent)
        // the question's options wait for an answer; none is asked for until one is picked
        assertTrue(StartRoute.describe(followUp), StartRoute.texts(followUp).containsAll(listOf("Lose weight", "Keep weight")))
        assertTrue(!followUp.isFinishing)
        assertTrue(click(followUp, "Keep weight"))
        StartRoute.waitFor(1_000) { false }
        assertTrue(click(followUp, "Cta text"))

        assertTrue(StartRoute.describe(followUp), StartRoute.waitFor(10_000) { followUp.isFinishing })
        assertTrue(shadowOf(followUp).resultIntent.getBooleanExtra("guide_generated", false))
    }

    @Test
    fun theGuidesEditAsksItsQuestionAgainAndRemakesTheGuide() {
        val question = """, "supporting_info_schema": [{"id": "goal", "label": "Your goal", "type": "single_select",
            "options": [{"id": "lose", "name": "Lose weight"}, {"id": "keep", "name": "Keep weight"}]}]"""
        val (plan, selection) = openSelection(question + guide)
        assertTrue(StartRoute.describe(selection), StartRoute.waitFor(10_000) { click(selection, "Balanced plate") })
        val first = StartRoute.open(shadowOf(selection).nextStartedActivityForResult.intent)
        assertTrue(click(first, "Keep weight"))
        StartRoute.waitFor(1_000) { false }
        assertTrue(click(first, "Cta text"))
        assertTrue(StartRoute.describe(first), StartRoute.waitFor(10_000) { first.isFinishing })
        assertTrue(shadowOf(first).resultIntent.getBooleanExtra("guide_generated", false))
        StartRoute.startedIntents() // (the answer's screen)

        // the guide, made of the answer, offers its edit; the edit opens the mode's question at once, in edit mode
        assertTrue(click(plan, "First tab title"))
        assertTrue(click(plan, "Second tab title"))
        // (the guide's list is laid out as its texts are read)
        assertTrue(StartRoute.describe(plan), StartRoute.waitFor(10_000) { StartRoute.texts(plan).contains("Edit label") && click(plan, "Edit label") })
        val edit = StartRoute.startedIntents().last()
        assertEquals(GuideSelectionActivity::class.java.name, edit.component?.className)
        val editSelection = StartRoute.open(edit)
        val intent = shadowOf(editSelection).nextStartedActivityForResult.intent
        assertEquals(GuideFollowUpActivity::class.java.name, intent.component?.className)
        val followUp = StartRoute.open(intent)
        assertTrue(StartRoute.describe(followUp), StartRoute.texts(followUp).containsAll(listOf("Change selection text", "Cta edit text")))
        assertTrue(click(followUp, "Lose weight"))
        StartRoute.waitFor(1_000) { false }
        assertTrue(click(followUp, "Cta edit text"))
        assertTrue(StartRoute.describe(followUp), StartRoute.waitFor(10_000) { followUp.isFinishing })
        shadowOf(editSelection).receiveResult(intent, shadowOf(followUp).resultCode, shadowOf(followUp).resultIntent)
        assertTrue(editSelection.isFinishing)

        // the server keeps the new answer as the user's mode
        val username = LocalBackend.shared().store.findUser(email)!!.username
        val saved = LocalBackend.shared().store.getRecords("ai_diet_plan_guide_mode_saves").map { it.asJsonObject }
            .last { it["username"].asString == username }
        assertEquals("lose", saved["supporting_info"].asJsonArray[0].asJsonObject["options"].asJsonArray[0].asJsonObject["id"].asString)
    }
}
