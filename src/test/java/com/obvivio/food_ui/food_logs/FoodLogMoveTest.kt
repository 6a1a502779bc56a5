package com.obvivio.food_ui.food_logs

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.models.FoodLogEntry
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.food_track.log.FoodLoggingSource
import com.obvivio.food_ui.food_logs.view.FoodLogsActivity
import com.obvivio.food_ui.food_logs.view.MealTypeChooserBottomSheetFragment
import food.tracking.FoodLogTracker
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** The food log's row menu: a breakfast food moved to lunch through the meal picker stands under lunch. */
@RunWith(RobolectricTestRunner::class)
class FoodLogMoveTest {

    @After
    fun signOut() {
        app.budget2.FoodLogDatabaseManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.let {
            (it.get(null) as? app.budget2.FoodLogDatabaseManager)?.close()
            it.set(null, null)
        }
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    @Test
    fun movedFoodStandsUnderTheChosenMeal() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "food.move.${System.nanoTime()}@example.com", true)
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val today = ObvivioUtils.getStorageDateFormat().format(Calendar.getInstance().time)
        val entry = FoodLogEntry.createBasicEntry(-1, 0, 4444, "Upma r38", 7, "bowl", "B", today, 1.0, FoodLoggingSource.SEARCH)
        entry.foodItem.foodCalories = 200.0
        assertTrue(FoodLogTracker.trackFood(entry).first)

        val controller = Robolectric.buildActivity(FoodLogsActivity::class.java, Intent(app, FoodLogsActivity::class.java)).setup().visible()
        val screen = controller.get()
        val list = screen.findViewById<RecyclerView>(R.id.list)
        fun texts(): List<String> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 4000)
            return StartRoute.texts(screen)
        }
        fun mealOf(food: String) = texts().let { t -> t.subList(0, t.indexOf(food)).last { it in listOf("Breakfast", "Lunch") } }
        assertTrue(StartRoute.waitFor(5_000) { "Upma r38" in texts() })
        assertTrue(texts().toString(), mealOf("Upma r38") == "Breakfast")

        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { child -> child.findViewById<TextView>(R.id.secondText)?.text?.toString() == "Upma r38" }
        row.findViewById<View>(R.id.rowButton).performClick()
        // the row's menu (edit, delete, move, copy): move
        val options = shadowOf(app).latestPopupWindow.contentView.let { it as? ListView ?: it.findListView() }
        options.performItemClick(options.adapter.getView(2, null, options), 2, 2)

        screen.supportFragmentManager.executePendingTransactions()
        val sheet = screen.supportFragmentManager.findFragmentByTag(MealTypeChooserBottomSheetFragment::class.java.name)
            as MealTypeChooserBottomSheetFragment
        var lunch: View? = null
        assertTrue(StartRoute.waitFor(5_000) {
            lunch = sheet.mealTypesContainer?.let { rows -> (0 until rows.childCount).map { rows.getChildAt(it) } }
                ?.firstOrNull { it.findViewById<TextView>(R.id.tv_meal_type)?.text?.toString() == "Lunch" }
            lunch != null
        })
        lunch!!.performClick()

        assertTrue(texts().toString(), StartRoute.waitFor(5_000) { "Upma r38" in texts() && mealOf("Upma r38") == "Lunch" })
        controller.pause().stop().destroy()
    }

    private fun View.findListView(): ListView =
        (this as ViewGroup).let { group -> (0 until group.childCount).map { group.getChildAt(it) } }
            .firstNotNullOf { it as? ListView ?: (it as? ViewGroup)?.let { child -> runCatching { child.findListView() }.getOrNull() } }
}
