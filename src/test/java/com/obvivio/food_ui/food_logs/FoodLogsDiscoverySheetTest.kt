package com.obvivio.food_ui.food_logs

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.featureflags2.FeatureFlagPreferences
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.NutritionSearchActivity
import com.obvivio.basic.models.FoodLogEntry
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.food_track.log.FoodLoggingSource
import com.obvivio.food_ui.food_logs.view.FoodLogsActivity
import com.obvivio.snap.discovery.ui.BraroTroSheetActivity
import food.tracking.FoodLogTracker
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/**
 * The food log's view model: a food logged through a search begun on one of the day's meals brings up the snap
 * discovery sheet on the return, with the seconds the log took; a return with nothing logged brings up none.
 */
@RunWith(RobolectricTestRunner::class)
class FoodLogsDiscoverySheetTest {

    @Before // (also before: an earlier test may have left its own database in the helper)
    @After
    fun tearDown() {
        FeatureFlagPreferences.getInstance().editor().putBoolean("food_discovery_sheet_enabled", false).commit()
        // the food log database's helper is process-wide and would keep this test's database for the next test's app
        app.budget2.FoodLogDatabaseManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.let {
            (it.get(null) as? app.budget2.FoodLogDatabaseManager)?.close()
            it.set(null, null)
        }
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    @Test
    fun foodLoggedFromAMealSearchOpensTheDiscoverySheet() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "food.sheet.${System.nanoTime()}@example.com", true)
        FeatureFlagPreferences.getInstance().editor().putBoolean("food_discovery_sheet_enabled", true).commit()
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        StartRoute.startedIntents()

        val controller = Robolectric.buildActivity(FoodLogsActivity::class.java, Intent(app, FoodLogsActivity::class.java)).setup().visible()
        val list = controller.get().findViewById<RecyclerView>(com.obvivio.basic.R.id.list)
        fun layOut() {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 4000)
        }
        assertTrue(StartRoute.waitFor(5_000) { layOut(); list.childCount > 0 })
        StartRoute.waitFor(300) { false }
        assertTrue(StartRoute.startedIntents().none { it.component?.className == BraroTroSheetActivity::class.java.name })

        // breakfast, the first meal (under the day's summary), opens the food search for it
        list.getChildAt(1).findViewById<View>(com.obvivio.basic.R.id.actionButton).performClick()
        assertEquals(NutritionSearchActivity::class.java.name, StartRoute.startedIntents().last().component?.className)

        val today = ObvivioUtils.getStorageDateFormat().format(Calendar.getInstance().time)
        val entry = FoodLogEntry.createBasicEntry(-1, 0, 4343, "Poha r36", 7, "bowl", "B", today, 1.0, FoodLoggingSource.SEARCH)
        entry.foodItem.foodCalories = 250.0
        assertTrue(FoodLogTracker.trackFood(entry).first)
        controller.pause().resume()

        var sheet: Intent? = null
        StartRoute.waitFor(5_000) {
            sheet = StartRoute.startedIntents().firstOrNull { it.component?.className == BraroTroSheetActivity::class.java.name }
            sheet != null
        }
        assertTrue("no discovery sheet", sheet != null)
        assertTrue(sheet!!.getIntExtra("time_taken", -1) >= 0)

        // the search's record is spent: the next return brings up no sheet
        controller.pause().resume()
        StartRoute.waitFor(500) { false }
        assertTrue(StartRoute.startedIntents().none { it.component?.className == BraroTroSheetActivity::class.java.name })
        controller.pause().stop().destroy() // (its view model leaves the process-wide food log sync)
    }
}
