package com.obvivio.basic.elsalor.recipe.view

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.featureflags2.FeatureFlagPreferences
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The recipes: the landing link opens the landing screen for a signed-in user with recipes on; it shows the
 * server's recipe rows, and a recipe's card opens its detail with the server's recipe.
 */
@RunWith(RobolectricTestRunner::class)
class RecipeLandingLinkTest {

    @After
    fun signOut() {
        FeatureFlagPreferences.getInstance().editor().putBoolean("recipes_enabled", false).commit()
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    private fun laidOut(view: View): View {
        val exactly = View.MeasureSpec.EXACTLY
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(1920, exactly))
        view.layout(0, 0, 1080, 1920)
        return view
    }

    private fun findText(root: View, text: String): TextView? {
        if (root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) findText(root.getChildAt(i), text)?.let { return it }
        return null
    }

    @Test
    fun landingLinkShowsTheServersRecipesAndACardOpensItsDetail() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "recipes.landing@example.com", true)
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        FeatureFlagPreferences.getInstance().editor().putBoolean("recipes_enabled", true).commit()
        server.store.setting("recipe_sections").add("data", JsonParser.parseString("""[
            {"title": "Quick breakfasts", "type": "row", "order": 1, "deeplink": "", "items": [
                {"title": "Masala oats 4711", "image_url": "", "deeplink": "hmein://activity/RecipeDetailActivity?food_id=4711"}]}
        ]"""))
        server.store.setting("recipe_details").add("4711", JsonParser.parseString("""
            {"recipe": {"name": "Masala oats 4711", "calories": 150, "protein": 6, "fats": 4, "carbs": 22, "fibre": 3,
             "default_quantity": 1, "ingredients": [{"name": "Oats", "measure_name": "cup", "quantity": 1}],
             "procedure": ["Cook the oats."]}}"""))

        val link = Uri.parse("hmein://activity/RecipeLandingActivity")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(RecipeLandingActivity::class.java.name, next.component?.className)
        val landing = Robolectric.buildActivity(RecipeLandingActivity::class.java, next).setup().visible().get()
        val list = landing.binding.recyclerView
        StartRoute.waitFor { findText(laidOut(list), "Masala oats 4711") != null }
        assertNotNull(findText(list, "Quick breakfasts"))

        var card: View = findText(list, "Masala oats 4711")!!
        while (card.parent !is RecyclerView) card = card.parent as View // (the recipe row's card)
        card.performClick()
        val detailIntent = shadowOf(landing).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(RecipeDetailActivity::class.java.name, detailIntent.component?.className)
        val detail = Robolectric.buildActivity(RecipeDetailActivity::class.java, detailIntent).setup().visible().get()
        StartRoute.waitFor { detail.binding.subtitleText.text.toString() == "Masala oats 4711" }
        assertEquals("Masala oats 4711", detail.binding.subtitleText.text.toString())
        assertEquals(View.VISIBLE, detail.binding.rvRecipes.visibility)
    }
}
