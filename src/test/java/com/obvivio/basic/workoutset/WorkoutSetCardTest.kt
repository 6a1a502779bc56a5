package com.obvivio.basic.workoutset

import androidx.recyclerview.widget.RecyclerView
import app.featureflags2.FeatureFlagPreferences
import app.navigation3.AuthGate
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.workoutset.views.activity.WorkoutSetsCategoryListActivity
import com.obvivio.basic.workouttrack.views.activity.WorkoutHomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The workout sets card of the workout home (workout sets on for the user): it shows the server's workout set
 * categories, and a tap on a category without a link of its own opens that category's list of workout sets.
 */
@RunWith(RobolectricTestRunner::class)
class WorkoutSetCardTest {

    @After
    fun signOut() {
        FeatureFlagPreferences.getInstance().editor().putBoolean("diy_workout_set", false).commit()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun workoutHomeCardOpensTheCategory() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "workout.card-${System.nanoTime()}@example.com", true)
        FeatureFlagPreferences.getInstance().editor().putBoolean("diy_workout_set", true).commit()
        server.store.setting("workout_sets_categorized").add("workout_sets_categorized_data", JsonParser.parseString(
            """[{"browse:thumbnail": {"Core strength": {"category_id": 5, "order": 1, "display_text": "Ten minutes a day",
                 "workout_sets": [{"id": 77, "title": "Plank series", "difficulty": "beginner", "duration": 10, "calories": 40}]}}}]"""))

        val home = Robolectric.buildActivity(WorkoutHomeActivity::class.java,
            AuthGate.createDeepLinkIntent(ObvivioApp.getInstance(), "WorkoutHome")!!).setup().get()
        val card = home.supportFragmentManager.findFragmentById(R.id.tileThree)
        assertTrue(card is WorkoutSetFragment)
        assertTrue(StartRoute.texts(home).toString(), StartRoute.waitFor(5_000) { StartRoute.texts(home).contains("Core strength") })

        card!!.requireView().findViewById<RecyclerView>(R.id.list_status_recycler_view).getChildAt(0).performClick()
        val opened = shadowOf(home).nextStartedActivity ?: shadowOf(ObvivioApp.getInstance()).nextStartedActivity
        assertEquals(WorkoutSetsCategoryListActivity::class.java.name, opened.component?.className)
        assertEquals("Core strength", opened.getStringExtra("category_name"))

        val list = Robolectric.buildActivity(WorkoutSetsCategoryListActivity::class.java, opened).setup().visible().get()
        assertTrue(StartRoute.texts(list).toString(), StartRoute.waitFor(5_000) { StartRoute.texts(list).any { it.contains("Plank series") } })
    }
}
