package com.ixtevo.ai_diet_plan

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.featureflags2.FeatureFlagPreferences
import com.google.gson.JsonParser
import com.ixtevo.ai_diet_plan.presentation.activities.MealDetailsActivity
import com.ixtevo.ai_diet_plan.presentation.viewmodel.MealDetailsViewModel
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

/** The AI diet plan's meal details: tapping today's breakfast card opens its details with the server's foods. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AIDietPlanMealDetailsTest {

    @After
    fun reset() {
        StartRoute.closeAll()
        FeatureFlagPreferences.getInstance().editor().putBoolean("ai_diet_plan", false).commit()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
        LocalBackend.shared().store.setting("ai_diet_plans").remove("plan-2") // (the stand-in outlives the test)
    }

    @Test
    fun theBreakfastCardOpensItsDetails() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "ai-meal-${System.nanoTime()}@example.com", registered = true)
        FeatureFlagPreferences.getInstance().editor().putBoolean("ai_diet_plan", true).commit()
        val today = LocalDate.now().toString()
        server.store.setting("ai_diet_plans").add("plan-2", JsonParser.parseString("""
            {"start_date": "$today", "dietplan": {"$today": {"total_calories": 320,
              "breakfast": {"total_calories": 320, "foods": [{"food_id": 11, "food_name": "Masala oats", "measure_name": "bowl", "measure_id": 2, "quantity": "1", "calories": 320}]}}}}
        """))

        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("hmein://activity/AIDietPlanActivity"))).setup().get()
        val plan = StartRoute.open(shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity)
        assertTrue(StartRoute.texts(plan).toString(), StartRoute.waitFor(10_000) { StartRoute.texts(plan).contains("Masala oats") })
        assertTrue(click(plan, "Masala oats"))

        val next = StartRoute.startedIntents().last()
        assertEquals(MealDetailsActivity::class.java.name, next.component?.className)
        val details = StartRoute.open(next) as MealDetailsActivity
        val state = ViewModelProvider(details)[MealDetailsViewModel::class.java].uiState
        assertTrue(state.value.toString(), StartRoute.waitFor(10_000) { state.value.javaClass.simpleName == "MealDetailsLoaded" })
        assertTrue(StartRoute.describe(details), StartRoute.texts(details).contains("Masala oats"))
    }
}
