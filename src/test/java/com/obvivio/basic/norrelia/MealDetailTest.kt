package com.obvivio.basic.norrelia

import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.norvotor.MealItemsAdapter
import app.norvotor.MealNotesAdapter
import app.norvotor.NorvoTorAdapter
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.norrelia.presentation.view.activity.MealDetailActivity
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The meal detail link opens the DIY meal detail screen, which lists the meal the server has for its id: why the
 * meal was picked, its foods and its macros.
 */
@RunWith(RobolectricTestRunner::class)
class MealDetailTest {

    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    @Test
    fun linkOpensTheMealWithItsFoods() {
        val server = StartRoute.prepare()
        val user = server.store.createUser("meal.detail.${System.nanoTime()}@example.com", "secret")
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(user.apiKey).commit()
        server.store.setting("diy_meals").add("42", JsonParser.parseString(
            """{"meal_info": {"meal_id": 42, "calories": 320, "protein": 12, "fats": 8, "carbs": 50, "fibre": 6,
                 "items": [{"food_id": 7, "food_name": "vegetable poha", "calories": 320, "measure_name": "bowl"}]},
                "why_meal": [{"is_checked": true, "text": "Rich in fibre"}]}"""))

        val link = Uri.parse("hmein://activity/MealDetailActivity?meal_id=42")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: StartRoute.startedIntents().last { it.component != null }
        assertEquals(MealDetailActivity::class.java.name, next.component?.className)

        val screen = Robolectric.buildActivity(MealDetailActivity::class.java, next).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.mealDetailList)
        assertTrue(StartRoute.waitFor { (list.adapter?.itemCount ?: 0) > 0 })
        // the why-meal section (title, one reason, footer), the foods (title, one food, total) and the macros
        val sections = (list.adapter as ConcatAdapter).adapters
        assertEquals(listOf(MealNotesAdapter::class, MealItemsAdapter::class, NorvoTorAdapter::class), sections.map { it::class })
        assertEquals(3, sections[0].itemCount)
        assertEquals(3, sections[1].itemCount)
        assertFalse(screen.isFinishing)
    }
}
