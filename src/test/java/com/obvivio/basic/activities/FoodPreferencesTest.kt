package com.obvivio.basic.activities

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.start.StartRoute
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.LocalBackend

/**
 * The profile screen's food preferences row: the editor lists the diets and allergies, and a save sends the picked
 * diet and allergies in the user's profile extras to the server, then closes.
 */
@RunWith(RobolectricTestRunner::class)
class FoodPreferencesTest {

    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
        ProfileExtrasPref.getInstance().clear() // (process-wide, as the app's logout clears it)
        LocalBackend.shared().store.setting("profile_extras_choices").entrySet().clear()
    }

    /** The row titled [title]: each position scrolled into view in turn. */
    private fun row(list: RecyclerView, title: String): View? {
        val exactly = View.MeasureSpec.EXACTLY
        for (position in 0 until (list.adapter?.itemCount ?: 0)) {
            list.scrollToPosition(position)
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(1920, exactly))
            list.layout(0, 0, 1080, 1920)
            val view = list.layoutManager?.findViewByPosition(position) ?: continue
            if (view.findViewById<TextView>(R.id.profile_adapter_title)?.text?.toString() == title) return view
        }
        return null
    }

    @Test
    fun pickedDietAndAllergyAreSavedToTheProfileExtras() {
        val server = StartRoute.prepare()
        // the diets and allergies the server offers
        server.store.setting("profile_extras_choices").add("diet_preference", JsonParser.parseString("""["Vegetarian", "Eggetarian"]"""))
        server.store.setting("profile_extras_choices").add("allergies", JsonParser.parseString(
            """[{"tag": "dairy", "name": "Dairy"}, {"tag": "seafood", "name": "Seafood"}, {"tag": "lamb_mutton", "name": "Lamb/Mutton"}]"""))
        StartRoute.signIn(StartRoute.newUserStart(), server, "food.prefs@example.com", true)
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("hmein://activity/ProfileActivity"))
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, link).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        val profile = Robolectric.buildActivity(ProfileV2Activity::class.java, next).setup().visible().get()
        val list = profile.findViewById<RecyclerView>(R.id.recyclerView)
        val title = app.getString(R.string.foodPreferencesTitle)
        StartRoute.waitFor(3_000) { row(list, title) != null }

        row(list, title)!!.performClick()
        val editIntent = shadowOf(profile).nextStartedActivity
        assertEquals(FoodPreferencesActivity::class.java.name, editIntent.component?.className)
        val editor = Robolectric.buildActivity(FoodPreferencesActivity::class.java, editIntent).setup().visible().get()
        val texts = StartRoute.texts(editor)
        assertTrue("texts: $texts", listOf("Dairy", "Seafood", "Lamb/Mutton").all { it in texts })

        val diets = editor.findViewById<Spinner>(R.id.sp_diet)
        diets.setSelection((0 until diets.count).first { diets.getItemAtPosition(it) == "Eggetarian" })
        val dairy = editor.findViewById<ViewGroup>(R.id.ll_allergies_first).let { column ->
            (0 until column.childCount).map { column.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.tv_allergy_name).text == "Dairy" }
        }
        (dairy as ViewGroup).getChildAt(0).let { (it as CheckBox).performClick() }
        editor.findViewById<View>(R.id.ib_save).performClick()

        assertTrue("the editor closes once saved", StartRoute.waitFor(5_000) { editor.isFinishing })
        val saved = server.store.findUser("food.prefs@example.com")!!.extras.getAsJsonObject("data")
        assertEquals("Eggetarian", saved.get("diet_preference").asString)
        assertEquals(listOf("dairy"), saved.getAsJsonArray("allergies").map { it.asJsonObject.get("tag").asString })
    }
}
