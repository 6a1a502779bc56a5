package com.ixtevo.ai_diet_plan

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.featureflags2.FeatureFlagPreferences
import com.google.gson.JsonParser
import com.ixtevo.ai_diet_plan.presentation.activities.AIDietPlanActivity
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

/** The AI diet plan: its class link opens the plan for a signed-in user with the plan switched on, and today shows the server's meals. */
// A phone-sized screen (Robolectric's default is 320x470dp): the day's list composes only the meal cards on screen, and
// the lunch card sits below the breakfast card.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AIDietPlanLinkTest {

    @After
    fun reset() {
        FeatureFlagPreferences.getInstance().editor().putBoolean("ai_diet_plan", false).commit()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun theLinkOpensTodaysPlanFromTheServer() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "ai-plan-${System.nanoTime()}@example.com", registered = true)
        FeatureFlagPreferences.getInstance().editor().putBoolean("ai_diet_plan", true).commit()
        val today = LocalDate.now().toString()
        server.store.setting("ai_diet_plans").add("plan-1", JsonParser.parseString("""
            {"start_date": "$today", "dietplan": {"$today": {"total_calories": 820,
              "breakfast": {"total_calories": 320, "foods": [{"food_id": 11, "food_name": "Masala oats", "measure_name": "bowl", "measure_id": 2, "quantity": "1", "calories": 320}]},
              "lunch": {"total_calories": 500, "foods": [{"food_id": 12, "food_name": "Dal with rice", "measure_name": "plate", "measure_id": 3, "quantity": "1", "calories": 500}]}}}}
        """))

        val link = Uri.parse("hmein://activity/AIDietPlanActivity")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(AIDietPlanActivity::class.java.name, next.component?.className)
        val plan = Robolectric.buildActivity(AIDietPlanActivity::class.java, next).setup().visible().get()

        val shown = StartRoute.waitFor(10_000) { StartRoute.texts(plan).containsAll(listOf("Masala oats", "Dal with rice")) }
        assertTrue(StartRoute.texts(plan).toString(), shown)
    }
}
