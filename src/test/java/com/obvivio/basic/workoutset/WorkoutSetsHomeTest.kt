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
}
