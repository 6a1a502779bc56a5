package com.obvivio.basic.activities

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import app.budget2.FoodLogDatabaseManager
import app.database.DbUtils
import com.obvivio.basic.database.FoodNameDatabaseHelper
import com.obvivio.basic.elsalor.ElsaLorSummaryActivity
import com.obvivio.basic.models.FoodItem
import com.obvivio.basic.services.DBUpdateFgService
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.basic.utils.FreeTrialUtils
import com.obvivio.mealtype.MealTypeInterface.MealType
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
 * The food database as the app keeps it (SecuredObviVio.sqlite, opened through SQLCipher, here carried onto
 * Robolectric's SQLite by the shadows): the file the app copies from its assets at its start, its rows from the app's
 * food sync, then "apple" searched in the food search and picked: the quantity picker is opened for it, shows the
 * food's measure from the database and logs 2 pieces to lunch; above 500 kcal it asks before logging. The food
 * quantity picker (type 15) opened for the same food logs one serving by its wheel.
 */
@RunWith(RobolectricTestRunner::class)
class NutritionSearchFoodDbTest {

    private val app get() = ApplicationProvider.getApplicationContext<ObvivioApp>()

    @After
    fun tearDown() {
        DbUtils.closeDatabase()
        app.getDatabasePath(FOOD_DB).delete()
        StartRoute.prepare().store.setting("food_db").entrySet().clear()
        app.getProfile().setApiKey(null).commit()
        FreeTrialUtils.getInstance().setShowFTFCPopupPostElsaLor(false)
        FoodLogDatabaseManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.let {
            (it.get(null) as? FoodLogDatabaseManager)?.close()
            it.set(null, null)
        }
    }

    @Test
    fun appleFromTheSyncedFoodDbIsSearchedPickedAndLogged() {
        // The quantity picker is opened for the food as the database holds it (findFoodItemByFoodId).
        val pickerIntent = searchAndPickApple()
        assertEquals(QuantityPickerActivity::class.java.name, pickerIntent.component?.className)
        assertEquals(10, pickerIntent.getIntExtra("pickerType", -1))
        val food = pickerIntent.getParcelableExtra<FoodItem>("food_item")!!
        assertEquals(901L, food.foodId)
        assertEquals("Apple", food.foodName)
        assertEquals(52.0, food.foodCalories, 0.01)
        assertEquals(MealType.LUNCH.ordinal, pickerIntent.getIntExtra("mealtype", -1))

        // The picker: the food's measure from the database (the stand-in has no food details), 2 pieces, added to lunch.
        val picker = openPicker(pickerIntent)
        picker.findViewById<EditText>(R.id.et_quantity).setText("2")
        assertEquals(app.getString(R.string.calories_format, 156L), picker.findViewById<TextView>(R.id.tv_calories).text.toString())
        val add = picker.findViewById<Button>(R.id.btn_left)
        assertEquals(app.getString(R.string.add_to_meal_format, MealType.LUNCH.displayName), add.text.toString())
        add.performClick()

        StartRoute.waitFor(5_000) { lunch().isNotEmpty() }
        val logged = lunch().single()
        assertEquals("Apple", logged.foodItem.foodName)
        assertEquals(2.0, logged.quantity, 0.0)
        assertEquals(300, logged.totalQuantity)
        assertEquals(156.0, logged.foodItem.foodCalories, 0.01)
        assertTrue(picker.isFinishing)
        assertEquals(ElsaLorSummaryActivity::class.java.name, shadowOf(picker).nextStartedActivity?.component?.className)
    }

    @Test
    fun theFoodPickerLogsOneServingByItsWheel() {
        // The food quantity picker (type 15) opened for the picked food: its wheel starts at one serving.
        val picker = openPicker(QuantityPickerActivity.createIntent(app, 15, searchAndPickApple().extras!!))
        val wheel = picker.findViewById<NumberPicker>(R.id.np_quantity)
        assertEquals("1", wheel.displayedValues[wheel.value])
        assertTrue(picker.findViewById<TextView>(R.id.tv_header_title).text.endsWith(app.getString(R.string.calories_format, 78L)))
        picker.findViewById<Button>(R.id.btn_left).performClick()

        StartRoute.waitFor(5_000) { lunch().isNotEmpty() }
        val logged = lunch().single()
        assertEquals(1.0, logged.quantity, 0.0)
        assertEquals(150, logged.totalQuantity)
        assertEquals(78.0, logged.foodItem.foodCalories, 0.01)
        assertTrue(picker.isFinishing)
    }

    @Test
    fun moreThan500KcalIsLoggedOnlyOnceConfirmed() {
        val picker = openPicker(searchAndPickApple())
        picker.findViewById<EditText>(R.id.et_quantity).setText("7")
        picker.findViewById<Button>(R.id.btn_left).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()

        // 7 pieces of 150 g at 52 kcal per 100 g: 546 kcal, so the picker asks first and nothing is logged yet.
        val dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() as android.app.AlertDialog
        assertEquals(app.getString(R.string.high_calorie_warning), shadowOf(dialog).message.toString())
        assertTrue(lunch().isEmpty())
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()

        StartRoute.waitFor(5_000) { lunch().isNotEmpty() }
        assertEquals(7.0, lunch().single().quantity, 0.0)
        assertEquals(546.0, lunch().single().foodItem.foodCalories, 0.01)
    }

    @Test
    fun aFoodsIssueIsReportedFromThePicker() {
        val picker = openPicker(searchAndPickApple())
        shadowOf(picker).clickMenuItem(R.id.action_report_issue)
        val flag = StartRoute.open(shadowOf(picker).nextStartedActivity)
        assertEquals("Apple", flag.findViewById<TextView>(R.id.tv_flag_food_name).text.toString())
        val issue = flag.findViewById<android.view.ViewGroup>(R.id.ll_flag_food_issues).getChildAt(0) as android.widget.CheckBox
        issue.isChecked = true
        flag.findViewById<View>(R.id.btn_flag_food_submit).performClick()

        assertTrue(StartRoute.waitFor(10_000) { flag.isFinishing })
        // This test's report: the one its user sent (the stand-in server is shared by the run).
        val report = stubs.backend.LocalBackend.shared().store.getRecords("food_issues").map { it.asJsonObject }.single { it["user"].asString == app.profile.email }
        assertEquals(901L, report["food_id"].asLong)
        assertEquals(issue.text.toString(), report["issues"].asJsonArray.single().asString)
        assertEquals(app.getString(R.string.flag_food_reported), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    /** Signs in, fills the food DB through the app's sync, searches "apple" for lunch and picks it: the picker's start. */
    private fun searchAndPickApple(): Intent {
        // The file the app copies from its assets at its start (tables and version 0, no rows; before the sign-in's
        // logout, which its start reads the profile across).
        assertTrue(StartRoute.waitFor(5_000) { app.isFoodDbReady })
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "fooddb.${System.nanoTime()}@example.com", registered = true)
        val db = JsonParser.parseString(
            """{"version": 3,
                "foods": [{"id": 9001, "food_id": 901, "food_name": "Apple", "canonical_food_name": "aple", "food_rank": 1,
                  "food_category": "fruit", "food_relevance_breakfast": 1, "food_relevance_lunch": 1,
                  "food_relevance_snack": 1, "food_relevance_dinner": 1, "calorie": 52, "proteins": 0.3, "fats": 0.2,
                  "carbs": 14, "fibre": 2.4}],
                "food_measures": [{"id": 90101, "food_id": 901, "measure_name": "piece", "measure_weight": 150,
                  "measure_volume": 0, "measure_rank": 1}]}"""
        ).asJsonObject
        db.entrySet().forEach { server.store.setting("food_db").add(it.key, it.value) }

        // The app's food sync fills it from the server (as the update button's service runs it, off the main thread).
        Thread { DBUpdateFgService.runFoodDbUpdate(1) }.apply { start() }.join()
        assertEquals(3L, FoodNameDatabaseHelper.getFoodDbVersion())

        // The food search, opened for lunch with the query.
        val intent = Intent(app, NutritionSearchActivity::class.java)
            .putExtra("mealtype", MealType.LUNCH.ordinal).putExtra("query", "apple")
        val search = Robolectric.buildActivity(NutritionSearchActivity::class.java, intent).setup().visible().get()
        // Each row of the list fills it (its stand-in layout): the food row below the header is scrolled to.
        val list = find(search.window.decorView) { it is RecyclerView } as RecyclerView
        var row: View? = null
        StartRoute.waitFor(5_000) {
            list.scrollToPosition(1)
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            row = find(list) { it is TextView && it.text.toString() == "Apple" }
            row != null
        }
        assertTrue(StartRoute.texts(search).toString(), row != null)
        (row!!.parent as View).findViewById<View>(R.id.rlFoodName).performClick()

        return shadowOf(search).nextStartedActivity
    }

    /** The picker, once the food's measures (from the DB) fill its measure wheel. */
    private fun openPicker(intent: Intent): QuantityPickerActivity {
        val picker = Robolectric.buildActivity(QuantityPickerActivity::class.java, intent).setup().visible().get()
        val measure = picker.findViewById<NumberPicker>(R.id.np_measure)
        StartRoute.waitFor(5_000) { measure.displayedValues?.contains("piece") == true }
        assertEquals(listOf("piece"), measure.displayedValues.toList())
        return picker
    }

    private fun lunch() = FoodLogUtils.getFoodLogs(app, MealType.LUNCH, Calendar.getInstance())

    private fun find(view: View, match: (View) -> Boolean): View? {
        if (match(view)) return view
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }

    private companion object {
        const val FOOD_DB = "SecuredObviVio.sqlite"
    }
}
