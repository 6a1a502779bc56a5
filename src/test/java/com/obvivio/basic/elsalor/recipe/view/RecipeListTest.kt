package com.obvivio.basic.elsalor.recipe.view

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.featureflags2.FeatureFlagPreferences
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A recipe's detail (its class link) shows the server's similar recipes (for a free user, in its header, up to the
 * server's display limit); their "view all" opens the list of all of them, titled for the recipe.
 */
@RunWith(RobolectricTestRunner::class)
class RecipeListTest {

    @After
    fun signOut() {
        FeatureFlagPreferences.getInstance().editor().putBoolean("recipes_enabled", false).commit()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    private fun laidOut(view: View, height: Int): View {
        val exactly = View.MeasureSpec.EXACTLY
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(height, exactly))
        view.layout(0, 0, 1080, height)
        return view
    }

    private fun find(root: View, match: (View) -> Boolean): View? {
        if (match(root)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), match)?.let { return it }
        return null
    }

    private fun text(root: View, text: String) = find(root) { it is TextView && it.text.toString() == text }

    @Test
    fun similarRecipesViewAllOpensTheirList() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "recipes-list-${System.nanoTime()}@example.com", true)
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        FeatureFlagPreferences.getInstance().editor().putBoolean("recipes_enabled", true).commit()
        server.store.setting("recipe_details").add("4712", JsonParser.parseString("""
            {"recipe": {"name": "Masala oats 4712", "calories": 150, "protein": 6, "fats": 4, "carbs": 22, "fibre": 3,
             "default_quantity": 1, "ingredients": [{"name": "Oats", "measure_name": "cup", "quantity": 1}],
             "procedure": ["Cook the oats."]},
             "similar_recipes": [{"food_id": 4713, "food_name": "Oats upma 4713"}, {"food_id": 4714, "food_name": "Vegetable poha 4714"}],
             "similar_display_limit": 1}"""))

        val link = Uri.parse("hmein://activity/RecipeDetailActivity?food_id=4712")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(RecipeDetailActivity::class.java.name, next.component?.className)
        val detail = Robolectric.buildActivity(RecipeDetailActivity::class.java, next).setup().visible().get()
        // (a free user's detail: the similar recipes stand in its header, with their "view all")
        val similar = detail.binding.header.similarRecipes
        assertTrue(StartRoute.waitFor(10_000) { similar.root.visibility == View.VISIBLE && text(similar.root, "Oats upma 4713") != null })
        assertNotNull(text(similar.root, "Similar recipes"))
        assertNull(text(similar.root, "Vegetable poha 4714")) // (past the display limit)

        val viewAll = similar.textView2
        assertTrue(viewAll.hasOnClickListeners())
        viewAll.performClick()
        val listIntent = shadowOf(detail).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(RecipeListActivity::class.java.name, listIntent.component?.className)

        val screen = Robolectric.buildActivity(RecipeListActivity::class.java, listIntent).setup().visible().get()
        assertTrue(!screen.isFinishing)
        assertEquals("Similar recipes for Masala oats 4712", screen.supportActionBar?.title?.toString())
        val rows = screen.binding.recyclerView
        StartRoute.waitFor(3_000) { text(laidOut(rows, 1920), "Vegetable poha 4714") != null }
        assertNotNull(text(rows, "Oats upma 4713"))
        assertNotNull(text(rows, "Vegetable poha 4714"))
    }
}
