package com.obvivio.basic.workoutset

import android.view.View
import app.featureflags2.FeatureFlagPreferences
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.workoutset.views.activity.WorkoutSetsHomeActivity
import com.obvivio.basic.workouttrack.data.source.WorkoutSetPreference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The workout sets home (workout sets on, the preferences questionnaire answered): it lists the server's categorised
 * workout sets, one section per "<section>:<ui type>" group, headed by the section's name.
 */
@RunWith(RobolectricTestRunner::class)
class WorkoutSetsHomeTest {

    @After
    fun signOut() {
        FeatureFlagPreferences.getInstance().editor().putBoolean("diy_workout_set", false).commit()
        WorkoutSetPreference().getEditor().clear().commit()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun listsTheServersSections() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "workout.sets-${System.nanoTime()}@example.com", true)
        FeatureFlagPreferences.getInstance().editor().putBoolean("diy_workout_set", true).commit()
        WorkoutSetPreference().setQuestionnaireResponse(arrayListOf("At home")).getEditor().commit()
        server.store.setting("workout_sets_categorized").add("workout_sets_categorized_data", JsonParser.parseString(
            """[{"Popular picks:thumbnail": {"Core strength": {"category_id": 5, "order": 1, "display_text": "Ten minutes a day"}}}]"""))

        val screen = Robolectric.buildActivity(WorkoutSetsHomeActivity::class.java).setup().visible().get()
        val list = screen.binding.recyclerView
        // the section's header and its row of categories, then the edit-preferences card
        assertTrue(StartRoute.waitFor(5_000) { (list.adapter?.itemCount ?: 0) == 3 })
        assertEquals(View.VISIBLE, list.visibility)
        assertTrue(StartRoute.texts(screen).toString(), StartRoute.waitFor(2_000) { StartRoute.texts(screen).contains("Popular picks") })
    }

    /** A "horizontal" section: its categories stand side by side in the section's row, each with its description. */
    @Test
    fun categoryRowShowsTheServersCategories() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "workout.row-${System.nanoTime()}@example.com", true)
        FeatureFlagPreferences.getInstance().editor().putBoolean("diy_workout_set", true).commit()
        WorkoutSetPreference().setQuestionnaireResponse(arrayListOf("At home")).getEditor().commit()
        server.store.setting("workout_sets_categorized").add("workout_sets_categorized_data", JsonParser.parseString(
            """[{"Quick starts:horizontal": {"Leg day": {"category_id": 6, "order": 2, "description": "Squats and lunges"},
                "Core strength": {"category_id": 5, "order": 1, "description": "Ten minutes a day"}}}]"""))

        val screen = Robolectric.buildActivity(WorkoutSetsHomeActivity::class.java).setup().visible().get()
        val shown = { StartRoute.texts(screen) }
        assertTrue(shown().toString(), StartRoute.waitFor(5_000) { shown().containsAll(listOf("Core strength", "Ten minutes a day", "Leg day", "Squats and lunges")) })
        val first = screen.findViewByText("Core strength")
        val second = screen.findViewByText("Leg day")
        assertTrue(second.locationOnScreen()[0] > first.locationOnScreen()[0])
        assertEquals(first.locationOnScreen()[1], second.locationOnScreen()[1])
    }

    private fun android.app.Activity.findViewByText(text: String): View {
        val found = ArrayList<View>()
        window.decorView.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        return found.first()
    }

    private fun View.locationOnScreen() = IntArray(2).also { getLocationOnScreen(it) }
}
