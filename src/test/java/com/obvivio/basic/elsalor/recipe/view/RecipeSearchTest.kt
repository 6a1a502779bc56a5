package com.obvivio.basic.elsalor.recipe.view

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.start.StartRoute
import app.featureflags2.FeatureFlagPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The recipe search: the recipes landing's search bar (shown once the server's sections are in) opens the search screen; a typed term lists the server's
 * recipes whose names hold it (not the others), and a result opens that recipe's detail.
 */
@RunWith(RobolectricTestRunner::class)
class RecipeSearchTest {

    @After
    fun tearDown() {
        FeatureFlagPreferences.getInstance().editor().putBoolean("recipes_enabled", false).commit()
        StartRoute.prepare().store.apply {
            setting("recipe_details").apply { remove("6021"); remove("6022") }
            setting("recipe_sections").remove("data")
        }
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun aTypedTermListsTheMatchingRecipesAndAResultOpensItsDetail() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "recipe-search@example.com", registered = true)
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        // The flag store is process-wide: an earlier test's feature sync (writeRecipesFlags, recipes off) left
        // show_recipe_search false in it, which keeps the landing's search bar hidden.
        FeatureFlagPreferences.getInstance().editor().putBoolean("recipes_enabled", true)
            .putBoolean("show_recipe_search", true).commit()
        server.store.setting("recipe_sections").add("data", JsonParser.parseString("""[{"title": "Dinners", "type": "row",
            "order": 1, "deeplink": "", "items": [{"title": "Paneer tikka 6021", "image_url": "", "deeplink": ""}]}]"""))
        server.store.setting("recipe_details").apply {
            add("6021", JsonParser.parseString("""{"recipe": {"name": "Paneer tikka 6021", "calories": 250}}"""))
            add("6022", JsonParser.parseString("""{"recipe": {"name": "Masala dosa 6022", "calories": 300}}"""))
        }

        val landing = StartRoute.open(Intent(app, RecipeLandingActivity::class.java).putExtra("source", "test"))
        val searchBar = (landing as RecipeLandingActivity).binding.titleText
        assertTrue(StartRoute.waitFor(5_000) { searchBar.visibility == View.VISIBLE })
        StartRoute.startedIntents()
        searchBar.performClick()
        val searchIntent = StartRoute.startedIntents().last { it.component != null }
        assertEquals(RecipeSearchActivity::class.java.name, searchIntent.component?.className)

        val search = StartRoute.open(searchIntent)
        val field = findSearchView(search.window.decorView)!!
        field.setQuery("paneer", false)
        val list = findList(search.window.decorView)!!
        assertTrue(StartRoute.texts(search).toString() + server.log.filter { "food_search" in it },
            StartRoute.waitFor(10_000) { layOut(list); findText(list, "Paneer tikka 6021") != null })
        assertEquals(null, findText(list, "Masala dosa 6022"))

        var row: View = findText(list, "Paneer tikka 6021")!!
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        val detail = StartRoute.startedIntents().last { it.component != null }
        assertEquals(RecipeDetailActivity::class.java.name, detail.component?.className)
        assertEquals("6021", detail.getStringExtra("food_id"))
    }

    private fun layOut(view: View) {
        val exactly = View.MeasureSpec.EXACTLY
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(1920, exactly))
        view.layout(0, 0, 1080, 1920)
    }

    private fun findSearchView(view: View): SearchView? {
        if (view is SearchView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findSearchView(view.getChildAt(i))?.let { return it }
        return null
    }

    private fun findList(view: View): RecyclerView? {
        if (view is RecyclerView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findList(view.getChildAt(i))?.let { return it }
        return null
    }

    private fun findText(root: View, text: String): TextView? {
        if (root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) findText(root.getChildAt(i), text)?.let { return it }
        return null
    }
}
