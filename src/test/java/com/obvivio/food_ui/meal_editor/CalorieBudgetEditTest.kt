package com.obvivio.food_ui.meal_editor

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.start.StartRoute
import com.obvivio.food_ui.meal_editor.presentation.view.activity.CalorieBudgetEditActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The calorie budget editor: it lists the server's meal budgets; a changed meal budget that leaves the meals short of the
 * daily budget can't be saved, and once the meals add up again the save sends the changed budgets to the server.
 */
@RunWith(RobolectricTestRunner::class)
class CalorieBudgetEditTest {

    @Before
    @After
    fun logOut() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun aChangedMealBudgetIsSavedOnceTheMealsAddUpToTheDailyBudget() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "budget-${System.nanoTime()}@example.com", registered = true)
        val editorSetting = JsonParser.parseString("""
            {"title": "Meal budgets", "header": "Split your calories", "subtext": "Across your meals",
             "daily_calorie_budget": {"text": "Daily budget", "calories": "2000 Cal", "calories_perc": "100%"},
             "edit_by_calories": true, "should_show_lock_state": false,
             "calorie_budgets_by_meal": [
               {"display_name": "Breakfast", "meal_type": "B", "meal_type_int": 1, "calories": 500, "calories_perc": 25.0},
               {"display_name": "Lunch", "meal_type": "L", "meal_type_int": 2, "calories": 700, "calories_perc": 35.0},
               {"display_name": "Dinner", "meal_type": "D", "meal_type_int": 3, "calories": 800, "calories_perc": 40.0}]}
        """).asJsonObject
        editorSetting.entrySet().forEach { (k, v) -> server.store.setting("meal_calorie_budgets").add(k, v) }

        val editor = StartRoute.open(Intent(app, CalorieBudgetEditActivity::class.java)
            .putExtra("source", "food_tracker_v2_more")) as CalorieBudgetEditActivity
        assertTrue(StartRoute.texts(editor).toString(),
            StartRoute.waitFor(10_000) { layOut(editor); StartRoute.texts(editor).containsAll(listOf("Breakfast", "Lunch", "Dinner")) })
        val save = editor.findViewById<TextView>(R.id.button)
        assertFalse(save.isEnabled)

        // Breakfast down to 400: the meals fall 100 short of 2000, so the save stays off.
        edit(editor, "Breakfast", "400")
        assertFalse(save.isEnabled)
        // Lunch up to 800: the meals add up to 2000 again.
        edit(editor, "Lunch", "800")
        assertTrue(save.isEnabled)

        save.performClick()
        assertTrue(StartRoute.waitFor(10_000) { server.store.getRecords("meal_calorie_budgets").isNotEmpty() })
        val saved = server.store.getRecords("meal_calorie_budgets").last().asJsonObject
            .getAsJsonArray("calorie_budgets_by_meal").associate {
                it.asJsonObject.get("display_name").asString to it.asJsonObject.get("calories").asInt
            }
        assertEquals(mapOf("Breakfast" to 400, "Lunch" to 800, "Dinner" to 800), saved)
    }

    /** Lays the meal list out at its full height (the test window draws no frames of its own). */
    private fun layOut(editor: CalorieBudgetEditActivity) {
        val list = editor.findViewById<RecyclerView>(R.id.trackerRecyclerView)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20_000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
    }

    /** Taps the calorie field of [meal]'s row, as the user does before typing, and types [calories] into it. */
    private fun edit(editor: CalorieBudgetEditActivity, meal: String, calories: String) {
        val list = editor.findViewById<RecyclerView>(R.id.trackerRecyclerView)
        val rows: List<android.view.View> = (0 until list.childCount).map { i -> list.getChildAt(i) }
        val row = rows.first { r -> r.findViewById<TextView>(R.id.caption)?.text?.toString() == meal }
        val field = row.findViewById<EditText>(R.id.first_input)
        val now = SystemClock.uptimeMillis()
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        field.setText(calories)
        StartRoute.waitFor(1_000) { false }
        layOut(editor)
    }
}
