package com.ixtevo.ai_diet_plan

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.featureflags2.FeatureFlagPreferences
import com.google.gson.JsonParser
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

/** The AI diet plan: a day of a planned week without its own plan asks the server to generate it, and shows it being generated. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AIDietPlanGenerateDayTest {

    @After
    fun reset() {
        FeatureFlagPreferences.getInstance().editor().putBoolean("ai_diet_plan", false).commit()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun generatePlanAsksForTodaysPlan() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "ai-generate-${System.nanoTime()}@example.com", registered = true)
        FeatureFlagPreferences.getInstance().editor().putBoolean("ai_diet_plan", true).commit()
        // another day of this week (Monday to Sunday) has a plan, today has none
        val today = LocalDate.now()
        val monday = today.minusDays(today.dayOfWeek.value - 1L)
        val planned = if (today == monday) today.plusDays(1) else monday
        server.store.setting("ai_diet_plans").add("plan-week-${System.nanoTime()}", JsonParser.parseString("""
            {"start_date": "$planned", "dietplan": {"$planned": {"total_calories": 320}}}
        """))

        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("hmein://activity/AIDietPlanActivity"))).setup().get()
        val plan = StartRoute.open(shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity)
        assertTrue(StartRoute.texts(plan).toString(), StartRoute.waitFor(10_000) { StartRoute.texts(plan).contains("Generate plan") })
        assertTrue(click(plan, "Generate plan"))

        assertTrue(StartRoute.texts(plan).toString(), StartRoute.waitFor(10_000) { StartRoute.texts(plan).contains("Generating title") })
        val asked = server.store.getRecords("ai_diet_plan_generations").map { it.asJsonObject.get("start_date").asString }
        assertEquals(listOf(today.toString()), asked)
    }
}
