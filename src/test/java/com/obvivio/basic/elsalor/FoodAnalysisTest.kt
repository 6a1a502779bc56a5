package com.obvivio.basic.elsalor

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.budget2.FoodLogDatabaseManager
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.insights.view.activity.InsightActivity
import com.obvivio.basic.models.FoodLogEntry
import com.obvivio.basic.elsalor.other_nutrients.data.api.RenteTorTemplates
import com.obvivio.basic.elsalor.other_nutrients.data.persistance.MicroNutrientsPref
import com.obvivio.basic.elsalor.other_nutrients.view.activity.AllNutrientsActivity
import com.obvivio.basic.start.StartRoute
import com.google.gson.Gson
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.food_track.log.FoodLoggingSource
import food.tracking.FoodLogTracker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/**
 * The day's food analysis: with the insight flags off, the app's insight link opens InsightActivity on the local
 * analysis (ElsaLorAnalysisFragment), which shows the only tracked meal's protein, fats, carbs and fibre as logged,
 * for a user with no meal preferences synced (the profile's budgets stand in for the meal's); a nutrient's row opens
 * its top contributors (ContributorsV2Activity), which list the meal's foods by that nutrient.
 */
@RunWith(RobolectricTestRunner::class)
class FoodAnalysisTest {

    private val app get() = ApplicationProvider.getApplicationContext<ObvivioApp>()

    @After
    fun tearDown() {
        StartRoute.closeAll()
        app.getProfile().setApiKey(null).commit()
        FoodLogDatabaseManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.let {
            (it.get(null) as? FoodLogDatabaseManager)?.close()
            it.set(null, null)
        }
    }

    @Test
    fun insightLinkShowsTheLoggedMealsMacros() {
        val screen = openAnalysisOfLoggedLunch()
        val grams = listOf(14.0, 9.0, 70.0, 6.0).map { app.getString(R.string.food_nutrition_units, it) }
        StartRoute.waitFor(5_000) { StartRoute.texts(screen).containsAll(grams) }
        val texts = StartRoute.texts(screen)
        assertTrue(StartRoute.describe(screen), texts.contains("Lunch"))
        assertEquals(grams, listOf("Protein", "Fats", "Carbs", "Fiber").map { texts[texts.indexOf(it) + 1] })
    }

    @Test
    fun proteinRowOpensTheMealsTopContributors() {
        val screen = openAnalysisOfLoggedLunch()
        StartRoute.waitFor(5_000) { app.getString(R.string.food_nutrition_units, 14.0) in StartRoute.texts(screen) }
        screen.findViewById<View>(R.id.ll_protein).performClick()
        val next = shadowOf(screen).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(ContributorsV2Activity::class.java.name, next.component?.className)

        // The lunch tab lists the meal's foods by their protein.
        val contributors = StartRoute.open(next)
        StartRoute.waitFor(5_000) { "Dal rice r39" in StartRoute.texts(contributors) }
        val texts = StartRoute.texts(contributors)
        assertTrue(StartRoute.describe(contributors), "Dal rice r39" in texts)
        assertEquals(app.getString(R.string.nutrient_placeholder, "14.0"), texts[texts.indexOf("Dal rice r39") + 1])
    }

    @Test
    fun viewAllOpensTheDaysOtherNutrients() {
        val screen = openAnalysisOfLoggedLunch {
            // the nutrient templates the signed-in app keeps from the server's insight templates (its dashboard syncs them)
            MicroNutrientsPref().saveTemplates(Gson().fromJson("""{"rentetor_templates": [{"nutrient": "iron", "min_range": 10,
                "max_range": 20, "nutrient_measure": "mg", "nutrient_config": {"display_name": "Iron", "description": "Carries oxygen"}}]}""",
                RenteTorTemplates::class.java))
        }
        assertTrue(StartRoute.describe(screen), StartRoute.waitFor(5_000) { "Iron" in StartRoute.texts(screen) })
        screen.findViewById<View>(R.id.tv_view_all).performClick()
        val next = shadowOf(screen).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(AllNutrientsActivity::class.java.name, next.component?.className)
        val all = StartRoute.open(next)
        assertTrue(StartRoute.describe(all), StartRoute.waitFor(5_000) { StartRoute.texts(all).containsAll(listOf("Iron", "Carries oxygen")) })
    }

    /** Logs a lunch food for today (as the food log keeps it) and opens the app's insight link on it. */
    private fun openAnalysisOfLoggedLunch(signedIn: () -> Unit = {}): InsightActivity {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "food.analysis.${System.nanoTime()}@example.com", true)
        signedIn()
        val today = ObvivioUtils.getStorageDateFormat().format(Calendar.getInstance().time)
        val entry = FoodLogEntry.createBasicEntry(-1, 0, 4243, "Dal rice r39", 7, "bowl", "L", today, 1.0, FoodLoggingSource.SEARCH)
        entry.foodItem.apply { foodCalories = 420.0; proteins = 14.0; fats = 9.0; carbs = 70.0; fibre = 6.0 }
        assertTrue(FoodLogTracker.trackFood(entry).first)

        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("hmein://activity/InsightActivity"))).setup().get()
        val insights = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(InsightActivity::class.java.name, insights.component?.className)
        return Robolectric.buildActivity(InsightActivity::class.java, insights).setup().visible().get()
    }
}
