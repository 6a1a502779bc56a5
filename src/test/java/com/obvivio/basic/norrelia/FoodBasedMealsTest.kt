package com.obvivio.basic.norrelia

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.norvotor.MealStackAdapter
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.norrelia.presentation.view.activity.FoodBasedMealsActivity
import com.obvivio.basic.norrelia.presentation.view.activity.MealDetailActivity
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The food's meals link opens the meals built around one food with the options the server has for it; choosing
 * one to read opens its meal detail.
 */
@RunWith(RobolectricTestRunner::class)
class FoodBasedMealsTest {

    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    @Test
    fun linkListsTheFoodsMealsAndOpensOne() {
        val server = StartRoute.prepare()
        val user = server.store.createUser("food.meals.${System.nanoTime()}@example.com", "secret")
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(user.apiKey).commit()
        server.store.setting("diy_meal_options").add("7", JsonParser.parseString(
            """[{"meal_id": 11, "one_liner": "Poha with peanuts", "meal_pref": 0, "foods": [{"food_id": 7, "food_name": "poha"}]},
                {"meal_id": 12, "one_liner": "Poha with curd", "meal_pref": 0, "foods": [{"food_id": 7, "food_name": "poha"}]}]"""))

        val link = Uri.parse("hmein://activity/FoodBasedMealsActivity?food_id=7&food_name=poha")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: StartRoute.startedIntents().last { it.component != null }
        assertEquals(FoodBasedMealsActivity::class.java.name, next.component?.className)

        val screen = Robolectric.buildActivity(FoodBasedMealsActivity::class.java, next).setup().get()
        val list = screen.binding.recyclerList
        assertTrue(StartRoute.waitFor { (list.adapter?.itemCount ?: 0) == 2 })
        val adapter = list.adapter as MealStackAdapter
        assertEquals(listOf(11L, 12L), adapter.currentMeals.map { it.mealItem.mealId })

        screen.onMealClicked(adapter.currentMeals[1])
        val detail = shadowOf(screen).nextStartedActivity
        assertEquals(MealDetailActivity::class.java.name, detail.component?.className)
        assertEquals(12L, detail.getLongExtra("meal_id", -1))
    }
}
