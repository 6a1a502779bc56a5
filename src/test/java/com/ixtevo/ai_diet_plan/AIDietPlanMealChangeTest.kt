package com.ixtevo.ai_diet_plan

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.featureflags2.FeatureFlagPreferences
import com.google.gson.JsonParser
import com.ixtevo.ai_diet_plan.presentation.activities.MealChangeActivity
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

/** The AI diet plan's meal change: from a meal's details the user picks a suggestion, which becomes the plan's meal. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AIDietPlanMealChangeTest {

    @After
    fun reset() {
        StartRoute.closeAll()
        FeatureFlagPreferences.getInstance().editor().putBoolean("ai_diet_plan", false).commit()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
        LocalBackend.shared().store.setting("ai_diet_plans").remove("plan-3") // (the stand-in outlives the test)
        LocalBackend.shared().store.setting("ai_diet_plan_meal_options").remove("1")
    }

    private val today = LocalDate.now().toString()

    /** Signs in, keeps a plan with today's breakfast and a suggestion for it, and goes from the plan's card to the change screen. */
    private fun openChange(): Triple<LocalBackend, Activity, Intent> {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "ai-change-${System.nanoTime()}@example.com", registered = true)
        FeatureFlagPreferences.getInstance().editor().putBoolean("ai_diet_plan", true).commit()
        server.store.setting("ai_diet_plans").add("plan-3", JsonParser.parseString("""
            {"start_date": "$today", "dietplan": {"$today": {"total_calories": 320,
              "breakfast": {"total_calories": 320, "foods": [{"food_id": 11, "food_name": "Masala oats", "measure_name": "bowl", "measure_id": 2, "quantity": "1", "calories": 320}]}}}}
        """))
        server.store.setting("ai_diet_plan_meal_options").add("1", JsonParser.parseString("""
            [{"reason_id": "lighter", "reason": "Lighter picks", "options": [{"idx": 1, "option_id": "poha-1", "summary": "Poha with peanuts",
              "total_calories": 250, "tags": ["light"], "foods": [{"food_id": 12, "food_name": "Poha", "measure_name": "plate", "measure_id": 3, "quantity": "1", "calories": 250}]}]}]
        """))

        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("hmein://activity/AIDietPlanActivity"))).setup().get()
        val plan = StartRoute.open(shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity)
        assertTrue(StartRoute.texts(plan).toString(), StartRoute.waitFor(10_000) { StartRoute.texts(plan).contains("Masala oats") })
        assertTrue(click(plan, "Masala oats"))
        val details = StartRoute.open(StartRoute.startedIntents().last())
        assertTrue(StartRoute.describe(details), StartRoute.waitFor(10_000) { click(details, "Change meal") })
        val next = shadowOf(details).nextStartedActivityForResult.intent
        assertEquals(MealChangeActivity::class.java.name, next.component?.className)
        return Triple(server, details, next)
    }

    @Test
    fun aPickedSuggestionBecomesTheBreakfast() {
        val (server, details, next) = openChange()
        val change = StartRoute.open(next)
        assertTrue(StartRoute.describe(change), StartRoute.waitFor(10_000) { StartRoute.texts(change).contains("Poha with peanuts") })
        assertTrue(click(change, "Meal suggestion action"))

        assertTrue(StartRoute.describe(change), StartRoute.waitFor(10_000) { change.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(change).resultCode)
        val breakfast = server.store.setting("ai_diet_plans").getAsJsonObject("plan-3")
            .getAsJsonObject("dietplan").getAsJsonObject(today).getAsJsonObject("breakfast")
        assertEquals("Poha", breakfast.getAsJsonArray("foods")[0].asJsonObject["food_name"].asString)
        // the details, handed the result, show the new meal
        shadowOf(details).receiveResult(next, shadowOf(change).resultCode, shadowOf(change).resultIntent)
        assertTrue(StartRoute.describe(details), StartRoute.waitFor(10_000) { StartRoute.texts(details).contains("Poha") })
    }

    @Test
    fun aRefusedSaveKeepsTheScreenWithItsError() {
        val (server, _, next) = openChange()
        val change = StartRoute.open(next)
        assertTrue(StartRoute.describe(change), StartRoute.waitFor(10_000) { StartRoute.texts(change).contains("Poha with peanuts") })
        server.store.setting("ai_diet_plan_meal_options").remove("1") // the server no longer offers it
        assertTrue(click(change, "Meal suggestion action"))

        assertTrue(StartRoute.describe(change), StartRoute.waitFor(10_000) { StartRoute.texts(change).contains("Edit meal save error") })
        assertTrue(!change.isFinishing)
        assertEquals("Masala oats", server.store.setting("ai_diet_plans").getAsJsonObject("plan-3").getAsJsonObject("dietplan")
            .getAsJsonObject(today).getAsJsonObject("breakfast").getAsJsonArray("foods")[0].asJsonObject["food_name"].asString)
    }
}
