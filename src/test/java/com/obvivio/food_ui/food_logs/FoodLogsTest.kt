package com.obvivio.food_ui.food_logs

import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.budget2.FoodMeasureDbHelper
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.elsalor.ElsaLorSummaryActivity
import com.obvivio.basic.models.FoodLogEntry
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.start.StartRoute
import com.obvivio.food_track.log.FoodLoggingSource
import com.obvivio.food_track.model.FoodMeasureWeight
import com.obvivio.food_ui.food_logs.view.FoodLogQueries
import com.obvivio.food_ui.food_logs.view.FoodLogsActivity
import food.tracking.FoodLogTracker
import foodmeasure.FoodMeasureHelperImpl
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
 * The food log: a signed-in user logs a food for today's breakfast, the app's food summary link opens the day's log
 * (through the summary's pass-through screen) and it shows the food under its meal; the summary opened for another day
 * shows that day's log.
 */
@RunWith(RobolectricTestRunner::class)
class FoodLogsTest {

    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    @Test
    fun summaryLinkOpensTodaysLogWithTheLoggedFood() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "food.logs@example.com", true)
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val today = ObvivioUtils.getStorageDateFormat().format(Calendar.getInstance().time)
        val entry = FoodLogEntry.createBasicEntry(-1, 0, 4242, "Masala oats r35", 7, "bowl", "B", today, 2.0, FoodLoggingSource.SEARCH)
        entry.foodItem.foodCalories = 310.0
        assertTrue(FoodLogTracker.trackFood(entry).first)
        StartRoute.startedIntents()

        val link = Uri.parse("hmein://activity/ElsaLorSummary")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val summary = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(ElsaLorSummaryActivity::class.java.name, summary.component?.className)
        val pass = Robolectric.buildActivity(ElsaLorSummaryActivity::class.java, summary).setup().get()
        val next = shadowOf(pass).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(FoodLogsActivity::class.java.name, next.component?.className)

        val screen = Robolectric.buildActivity(FoodLogsActivity::class.java, next).setup().visible().get()
        StartRoute.waitFor { "Masala oats r35" in laidOut(screen) }

        val texts = laidOut(screen)
        val food = texts.indexOf("Masala oats r35")
        assertTrue(texts.toString(), food > 0)
        assertEquals("2 bowl", texts[food + 1])
        assertEquals(app.getString(com.obvivio.basic.R.string.calories_value, 310f), texts[food + 2])
        // the food stands under its meal, before the next one
        assertTrue(texts.toString(), texts.indexOf("Breakfast") in 0 until food)
        assertTrue(texts.toString(), texts.indexOf("Morning Snack").let { it < 0 || it > food })
    }

    /** The food summary opened for yesterday (as the dashboard's food card opens it for a picked day) shows yesterday's log. */
    @Test
    fun summaryForYesterdayOpensYesterdaysLog() {
        val server = StartRoute.prepare()
        val launcher = StartRoute.newUserStart()
        StartRoute.signIn(launcher, server, "food.logs.yesterday.${System.nanoTime()}@example.com", true)
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val yesterday = Calendar.getInstance().apply { add(Calendar.DATE, -1) }
        val format = ObvivioUtils.getStorageDateFormat()
        for ((day, food) in listOf(yesterday to "Vegetable poha r72", Calendar.getInstance() to "Idli r72")) {
            val entry = FoodLogEntry.createBasicEntry(-1, 0, 4242, food, 7, "bowl", "B", format.format(day.time), 1.0, FoodLoggingSource.SEARCH)
            assertTrue(FoodLogTracker.trackFood(entry).first)
        }
        StartRoute.startedIntents()

        ElsaLorSummaryActivity.start(launcher, yesterday, null, null, false, false)
        val pass = Robolectric.buildActivity(ElsaLorSummaryActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        val next = shadowOf(pass).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        val screen = Robolectric.buildActivity(FoodLogsActivity::class.java, next).setup().visible().get()
        assertEquals(format.format(yesterday.time), screen.supportActionBar?.title)
        assertTrue(StartRoute.waitFor { "Vegetable poha r72" in laidOut(screen) })
        assertTrue(laidOut(screen).toString(), "Idli r72" !in laidOut(screen))
    }

    /** A stored log whose measure name is NULL, not empty, is read with the name of its measure. */
    @Test
    fun aLogWithANullMeasureNameIsReadWithItsMeasuresName() {
        StartRoute.prepare()
        FoodMeasureDbHelper.saveFoodMeasures(listOf(FoodMeasureWeight().apply { setFoodId(4243L); setMeasureName("bowl"); setRowId(8L) }))
        val cursor = MatrixCursor(arrayOf("food_id", "mealtype", "energy", "name", "measure_name", "measuretoweightid",
            "quantity", "quantitytotal", "_id", "server_id", "consumed_at", "source", "snap_image_id", "snap_image_thumb_url",
            "protein", "fats", "carbs", "fibre", "diarydate"))
        cursor.addRow(arrayOf<Any?>(4243L, "B", 310.0, "Masala oats r36", null, 8L, 2.0, 2, 1L, 0L, 0L, 0, 0L, null,
            1.0, 1.0, 1.0, 1.0, "2024-01-01"))
        assertTrue(cursor.moveToFirst())

        val entry = FoodLogQueries.readFoodLogEntry(FoodLogUtils(), FoodMeasureHelperImpl(), cursor)
        assertEquals("bowl", entry.foodMeasureWeight?.measureName)
    }

    /** The texts of [screen] with its whole list laid out. */
    private fun laidOut(screen: FoodLogsActivity): List<String> {
        val list = screen.findViewById<RecyclerView>(com.obvivio.basic.R.id.list)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return StartRoute.texts(screen)
    }
}
