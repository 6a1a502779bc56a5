package com.ixtevo.ai_diet_plan

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.featureflags2.FeatureFlagPreferences
import com.google.gson.JsonParser
import com.ixtevo.ai_diet_plan.presentation.activities.PreferencesActivity
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.start.StartRoute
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

/** The AI diet plan's preferences: the plan's menu icon opens them, listing the server's preferences. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AIDietPlanPreferencesTest {

    @After
    fun reset() {
        StartRoute.closeAll()
        FeatureFlagPreferences.getInstance().editor().putBoolean("ai_diet_plan", false).commit()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
        LocalBackend.shared().store.setting("ai_diet_plans").remove("plan-4") // (the stand-in outlives the test)
        LocalBackend.shared().store.setting("ai_diet_plan_preferences").remove("diet_type")
    }

    @Test
    fun theMenuOpensTheServersPreferences() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "ai-prefs-${System.nanoTime()}@example.com", registered = true)
        FeatureFlagPreferences.getInstance().editor().putBoolean("ai_diet_plan", true).commit()
        val today = LocalDate.now().toString()
        server.store.setting("ai_diet_plans").add("plan-4", JsonParser.parseString("""
            {"start_date": "$today", "dietplan": {"$today": {"breakfast": {"foods": [{"food_id": 11, "food_name": "Masala oats", "calories": 320}]}}}}
        """))
        server.store.setting("ai_diet_plan_preferences").add("diet_type", JsonParser.parseString("""
            {"value": "Vegetarian", "edit_preference_ui_info": {"title": "Diet type", "icon_url": "", "deeplink": "hmein://activity/DietPreference"}}
        """))

        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("hmein://activity/AIDietPlanActivity"))).setup().get()
        val plan = StartRoute.open(shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity)
        assertTrue(StartRoute.texts(plan).toString(), StartRoute.waitFor(10_000) { StartRoute.texts(plan).contains("Masala oats") })
        // the toolbar's menu icon: the topmost clickable without a text, at the row's end
        fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
        fun roots(v: View): List<RootForTest> = (if (v is RootForTest) listOf(v) else emptyList()) +
            (if (v is ViewGroup) (0 until v.childCount).flatMap { roots(v.getChildAt(it)) } else emptyList())
        val icon = roots(plan.window.decorView).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
            .filter { n -> n.config.getOrNull(SemanticsActions.OnClick) != null && nodes(n).none { it.config.getOrNull(SemanticsProperties.Text) != null } }
            .minWith(compareBy<SemanticsNode> { it.boundsInRoot.top }.thenByDescending { it.boundsInRoot.right })
        icon.config[SemanticsActions.OnClick].action!!.invoke()

        val next = StartRoute.startedIntents().last()
        assertEquals(PreferencesActivity::class.java.name, next.component?.className)
        val preferences = StartRoute.open(next)
        assertTrue(StartRoute.describe(preferences), StartRoute.waitFor(10_000) {
            StartRoute.texts(preferences).containsAll(listOf("Diet type", "Vegetarian"))
        })
    }
}
