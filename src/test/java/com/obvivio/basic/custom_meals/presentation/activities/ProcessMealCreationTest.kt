package com.obvivio.basic.custom_meals.presentation.activities

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.NutritionSearchActivity
import com.obvivio.basic.custom_meals.data.database.CustomFoodDatabase
import com.obvivio.basic.custom_meals.presentation.fragments.NameMealFragment
import com.obvivio.basic.models.FoodLogEntry
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.food_track.log.FoodLoggingSource
import meals.CustomMealPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/**
 * A custom meal made from My meals: named, with a food the search hands back, saved to the server by the
 * saving screen, and listed in My meals the next time it opens (its list is synced from the server).
 */
@RunWith(RobolectricTestRunner::class)
class ProcessMealCreationTest {

    // The meal preferences and the meal database are process-wide (built on the first test's app): the sync
    // token is put back and the synced meals dropped, so a later test's My meals sees what it saw before.
    private val syncToken = CustomMealPreferences.instance.syncToken

    @After
    fun tearDown() {
        CustomMealPreferences.instance.syncToken = syncToken
        Thread { CustomFoodDatabase.clearAll() }.apply { start() }.join()
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    @Test
    fun aNamedMealIsSavedAndListedInMyMeals() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "meal.create.${System.nanoTime()}@example.com", registered = true)
        StartRoute.startedIntents()

        // My meals, as the food search's custom meals section opens it; its empty state's button creates a meal.
        val myMeals = Robolectric.buildActivity(MyMealsActivity::class.java, MyMealsActivity.createIntent(app, "L")).setup().get()
        StartRoute.waitFor(10_000) { myMeals.binding.section.emptyState.visibility == View.VISIBLE }
        myMeals.binding.section.createButton.performClick()
        val create = StartRoute.open(StartRoute.startedIntents().last { it.component?.className == CreateMealActivity::class.java.name })
            as CreateMealActivity
        val nameStep = create.supportFragmentManager.findFragmentByTag("NameMealFragment") as NameMealFragment

        // The add button opens the food search for a result; it hands back the food picked in its quantity picker.
        nameStep.binding.ivAddFood.performClick()
        val search = shadowOf(create).nextStartedActivityForResult
        assertEquals(NutritionSearchActivity::class.java.name, search.intent.component?.className)
        val today = ObvivioUtils.getStorageDateFormat().format(Calendar.getInstance().time)
        val picked = FoodLogEntry.createBasicEntry(-1, 0, 5151, "Moong dal chilla", 9, "piece", "L", today, 2.0, FoodLoggingSource.SEARCH)
        picked.foodItem.foodCalories = 180.0
        shadowOf(create).receiveResult(search.intent, Activity.RESULT_OK, Intent().putExtra("result_data", picked))
        nameStep.binding.etMealName.setText("Lunch combo r38")
        StartRoute.waitFor(2_000) { create.binding.button.isEnabled }
        assertTrue("the meal can't be saved", create.binding.button.isEnabled)

        // Saving checks the name is free, then the saving screen sends the meal to the server.
        create.binding.button.performClick()
        var saving: Intent? = null
        StartRoute.waitFor(5_000) {
            // (the meals' onboarding, which a create screen opens while it is unseen, may come in between: seen in the whole run)
            saving = shadowOf(create).nextStartedActivityForResult?.intent
                ?.takeIf { it.component?.className != IxdeRenOnboardingActivity::class.java.name } ?: saving
            saving != null
        }
        assertNotNull("no saving screen", saving)
        assertEquals(ProcessMealCreationActivity::class.java.name, saving!!.component?.className)
        val process = Robolectric.buildActivity(ProcessMealCreationActivity::class.java, saving).setup().get()
        StartRoute.waitFor(10_000) { process.binding.message.text.toString() == app.getString(R.string.save_foods_success_alt_text) }
        assertEquals(app.getString(R.string.save_foods_success_alt_text), process.binding.message.text.toString())

        // My meals, opened again, lists the saved meal (synced from the server).
        val again = Robolectric.buildActivity(MyMealsActivity::class.java, MyMealsActivity.createIntent(app, "L")).setup().visible().get()
        val list = again.binding.list
        fun laidOut(): List<String> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 2000)
            return StartRoute.texts(again)
        }
        StartRoute.waitFor(10_000) { "Lunch combo r38" in laidOut() }
        assertTrue(laidOut().toString(), "Lunch combo r38" in laidOut())
        assertFalse(again.binding.section.emptyState.visibility == View.VISIBLE)
    }
}
