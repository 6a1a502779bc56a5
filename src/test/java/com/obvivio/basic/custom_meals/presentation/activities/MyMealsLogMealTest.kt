package com.obvivio.basic.custom_meals.presentation.activities

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.ixderen.MyMealsRepository
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.custom_meals.data.database.CustomFoodDatabase
import com.obvivio.basic.custom_meals.data.model.FoodDetails
import com.obvivio.basic.custom_meals.data.model.Meal
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.food_ui.food_logs.view.ExpandableFabAction
import com.obvivio.mealtype.MealTypeInterface.MealType
import com.obvivio.mealtype.model.MealTypeDisplayItem
import meals.CustomMealPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

/**
 * My meals: the meals the user saved (kept by the server) are listed, and a meal's add button logs its foods to the
 * meal type picked in the sheet, for the diary's day.
 */
@RunWith(RobolectricTestRunner::class)
class MyMealsLogMealTest {

    // Process-wide (built on the first test's app): the meal sync token is put back, the synced meals and this
    // test's food logs' database helper dropped, so later tests see what they saw before.
    private val syncToken = CustomMealPreferences.instance.syncToken

    @After
    fun tearDown() {
        CustomMealPreferences.instance.syncToken = syncToken
        Thread { CustomFoodDatabase.clearAll() }.apply { start() }.join()
        app.budget2.FoodLogDatabaseManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.let {
            (it.get(null) as? app.budget2.FoodLogDatabaseManager)?.close()
            it.set(null, null)
        }
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    @Test
    fun aSavedMealIsLoggedToThePickedMeal() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "meal.log.${System.nanoTime()}@example.com", registered = true)
        // A meal the user saved earlier (the saving screen's call), with one food.
        MyMealsRepository.addMeal(Meal().apply {
            name = "Evening plate r38"
            mealType = "D"
            foods = listOf(FoodDetails().apply {
                foodName = "Paneer tikka"; foodId = 6161; foodNameId = 6161; quantity = 3.0; energy = 240.0
                measureId = 11; measureName = "piece"; measureWeight = 30.0; measureRank = 1
            })
        }).blockingAwait()
        MyMealsRepository.addMeal(Meal().apply { name = "Breakfast bowl r38"; mealType = "B" }).blockingAwait()

        val myMeals = Robolectric.buildActivity(MyMealsActivity::class.java, MyMealsActivity.createIntent(app, "D")).setup().visible().get()
        val list = myMeals.binding.list
        fun layOut() {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 2000)
        }
        val names = listOf("Evening plate r38", "Breakfast bowl r38")
        StartRoute.waitFor(10_000) { layOut(); StartRoute.texts(myMeals).containsAll(names) }
        // both meals are listed (each synced meal keeps the id the server gave it)
        assertTrue(StartRoute.texts(myMeals).toString(), StartRoute.texts(myMeals).containsAll(names))

        // The meal's add button asks for the meal type; dinner is picked.
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.boolTxt).text.toString() == "Evening plate r38" }
        row.findViewById<View>(R.id.textView5).performClick()
        var sheet: ExpandableFabAction? = null
        StartRoute.waitFor(5_000) {
            sheet = myMeals.supportFragmentManager.findFragmentByTag(ExpandableFabAction::class.java.name) as ExpandableFabAction?
            (sheet?.view?.findViewById<ViewGroup>(R.id.mealTypesContainer)?.childCount ?: 0) > 0
        }
        val rows = sheet!!.requireView().findViewById<ViewGroup>(R.id.mealTypesContainer)
        val dinner = (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { (it.tag as? MealTypeDisplayItem)?.mealTypeChar == MealType.DINNER.mealTypeChar }
        dinner.performClick()

        StartRoute.waitFor(5_000) { ShadowToast.getTextOfLatestToast() == app.getString(R.string.meal_logged) }
        assertEquals(app.getString(R.string.meal_logged), ShadowToast.getTextOfLatestToast())
        val logged = FoodLogUtils.getFoodLogs(app, MealType.DINNER, Calendar.getInstance())
        assertEquals(listOf("Paneer tikka"), logged.map { it.foodItem.foodName })
        assertEquals(3.0, logged.single().quantity, 0.0)
    }
}
