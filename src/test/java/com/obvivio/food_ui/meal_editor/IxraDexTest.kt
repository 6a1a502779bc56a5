package com.obvivio.food_ui.meal_editor

import android.content.Intent
import android.view.View
import android.widget.TextView
import android.widget.TimePicker
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.start.StartRoute
import com.obvivio.food_ui.meal_editor.presentation.view.activity.IxraDexActivity
import com.obvivio.food_ui.meal_editor.presentation.view.fragment.bottom_sheet.TimePickerBottomSheetFragment
import com.obvivio.mealtype.MealTypeHelper
import com.obvivio.mealtype.database.MealTypePreferencesDatabase
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The meal editor's meal and timing screen: it lists the server's selected and other meals; a new time picked for a
 * selected meal is saved to the server with the other selected meals, and the app's meal preferences sync them back.
 */
@RunWith(RobolectricTestRunner::class)
class IxraDexTest {

    @Before
    @After
    fun logOut() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    /** The synced meals stay in the process's meal preference table: later tests start with it empty. */
    @After
    fun clearMealPreferences() {
        Executors.newSingleThreadExecutor().submit { MealTypePreferencesDatabase.clearDatabase(ObvivioApp.getInstance()) }.get()
    }

    @Test
    fun aMealsNewTimeIsSavedToTheServer() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "meals-${System.nanoTime()}@example.com", registered = true)
        val editorSetting = JsonParser.parseString("""
            {"title": "Meals and timings", "should_show_lock_state": false, "validations": [],
             "selected": {"title": "Your meals", "subtext": "Tap a time to change it", "options": [
               {"display_name": "Breakfast", "meal_type": "B", "meal_type_int": 1, "time": 480},
               {"display_name": "Lunch", "meal_type": "L", "meal_type_int": 2, "time": 780}]},
             "unselected": {"title": "Other meals", "subtext": null, "options": [
               {"display_name": "Dinner", "meal_type": "D", "meal_type_int": 3, "time": 1200}]}}
        """).asJsonObject
        editorSetting.entrySet().forEach { (k, v) -> server.store.setting("meal_editor").add(k, v) }

        val editor = StartRoute.open(Intent(app, IxraDexActivity::class.java)) as IxraDexActivity
        assertTrue(StartRoute.texts(editor).toString(), StartRoute.waitFor(10_000) {
            layOut(editor); StartRoute.texts(editor).containsAll(listOf("Meals and timings", "Breakfast", "Lunch", "Dinner"))
        })

        // Lunch's time opens the time picker; 1:30 PM and done.
        rowOf(editor, "Lunch").findViewById<View>(R.id.row_button).performClick()
        lateinit var picker: TimePickerBottomSheetFragment
        assertTrue(StartRoute.waitFor(5_000) {
            editor.supportFragmentManager.fragments.filterIsInstance<TimePickerBottomSheetFragment>().firstOrNull()
                ?.also { picker = it }?.view != null
        })
        picker.requireView().findViewById<TimePicker>(R.id.timePicker).apply { hour = 13; minute = 30 }
        picker.requireView().findViewById<View>(R.id.primaryButton).performClick()
        StartRoute.waitFor(1_000) { false }
        layOut(editor)
        assertEquals("01:30 PM", rowOf(editor, "Lunch").findViewById<TextView>(R.id.row_button).text.toString())

        editor.findViewById<View>(R.id.button).performClick()
        assertTrue(StartRoute.waitFor(10_000) { server.store.getRecords("meal_preferences").isNotEmpty() })
        val saved = server.store.getRecords("meal_preferences").last().asJsonObject.getAsJsonArray("meal_preferences")
            .associate { it.asJsonObject.get("display_name").asString to it.asJsonObject.get("time").asInt }
        assertEquals(mapOf("Breakfast" to 480, "Lunch" to 810), saved)

        // The save sets off the meal preference sync: the app's table of meals then holds today's saved meals.
        val today = {
            MealTypeHelper.getUserSelectedMealTypes(Calendar.getInstance()).subscribeOn(Schedulers.io()).blockingGet()
                .associate { it.mealDisplayName to it.mealTimeInMins }
        }
        assertTrue(server.log.takeLast(5).toString(), StartRoute.waitFor(10_000) { today() == saved })
    }

    private fun rowOf(editor: IxraDexActivity, meal: String): View {
        val list = editor.findViewById<RecyclerView>(R.id.recyclerView)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.row_title_text)?.text?.toString() == meal }
    }

    /** Lays the meal list out at its full height (the test window draws no frames of its own). */
    private fun layOut(editor: IxraDexActivity) {
        val list = editor.findViewById<RecyclerView>(R.id.recyclerView) ?: return
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20_000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
    }
}
