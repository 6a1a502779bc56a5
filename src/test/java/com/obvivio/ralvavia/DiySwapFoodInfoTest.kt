package com.obvivio.ralvavia

import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.start.StartRoute
import com.obvivio.ralvavia.presentation.view.activity.DiySwapFoodInfoActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The DIY swap candidate's food info: opened as the swap screens open it, it shows the server's detail of the
 * candidate (its serving, nutrients and the change-food note).
 */
@RunWith(RobolectricTestRunner::class)
class DiySwapFoodInfoTest {

    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    @Test
    fun swapCandidateShowsTheServersDetail() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "diy.swap@example.com", true)
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        server.store.setting("diy_swap_food_details").add("12", JsonParser.parseString("""
            {"measure_name": "bowl", "quantity": {"high": 2.0}, "calories": 180.0, "protein": 6.0, "carbs": 30.0,
             "fats": 4.0, "recipe_exists": false, "change_food_prompt": "Lighter than your usual breakfast",
             "food_message": [], "meal_info": {}}"""))

        val intent = DiySwapFoodInfoActivity.createIntent(app, 11L, "Poha", 5L, 1, 12L, null)
        val screen = Robolectric.buildActivity(DiySwapFoodInfoActivity::class.java, intent).setup().visible().get()
        val nutrient = screen.findViewById<TextView>(R.id.nutrientOneText)
        StartRoute.waitFor { nutrient.text.isNotEmpty() }

        assertEquals(app.getString(R.string.nutrientValue, "180.0"), nutrient.text.toString())
        assertEquals(app.getString(R.string.nutrientValue, "6.0"), screen.findViewById<TextView>(R.id.nutrientTwoText).text.toString())
        assertEquals(app.getString(R.string.foodServingDetail, "2.0 bowl", 2), screen.findViewById<TextView>(R.id.foodDetailText).text.toString())
        assertEquals("Lighter than your usual breakfast", screen.findViewById<TextView>(R.id.noteText).text.toString())
    }
}
