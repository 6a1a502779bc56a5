package com.obvivio.basic.workoutset

import app.featureflags2.FeatureFlagPreferences
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.WebViewActivityv2
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.workoutset.views.activity.WorkoutSetSearchActivity
import com.obvivio.basic.workoutset.views.activity.WorkoutSetsHomeActivity
import com.obvivio.basic.workouttrack.data.source.WorkoutSetPreference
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
 * The workout set search (the workout sets home's search title): a query lists the server's workout sets whose title
 * holds it; a tap on one opens its page.
 */
@RunWith(RobolectricTestRunner::class)
class WorkoutSetSearchTest {

    @After
    fun signOut() {
        FeatureFlagPreferences.getInstance().editor().putBoolean("diy_workout_set", false).commit()
        WorkoutSetPreference().getEditor().clear().commit()
        LocalBackend.shared().store.setting("workout_set_search").remove("results")
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun queryListsTheMatchingSetsAndOpensOne() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "workout.search-${System.nanoTime()}@example.com", true)
        FeatureFlagPreferences.getInstance().editor().putBoolean("diy_workout_set", true).commit()
        WorkoutSetPreference().setQuestionnaireResponse(arrayListOf("At home")).getEditor().commit()
        server.store.setting("workout_set_search").add("results", JsonParser.parseString(
            """[{"title": "Plank series", "url": "https://sets.example.com/plank"},
                {"title": "Leg day blast", "url": "https://sets.example.com/legs"}]"""))

        val home = Robolectric.buildActivity(WorkoutSetsHomeActivity::class.java).setup().visible().get()
        home.binding.titleText.performClick()
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(WorkoutSetSearchActivity::class.java.name, opened.component?.className)

        val search = Robolectric.buildActivity(WorkoutSetSearchActivity::class.java, opened).setup().visible().get()
        search.binding.searchView.setQuery("plank", true)
        val shown = { StartRoute.texts(search) }
        assertTrue(shown().toString(), StartRoute.waitFor(5_000) { shown().contains("Plank series") && !shown().contains("Leg day blast") })

        search.binding.list.getChildAt(0).performClick()
        val page = shadowOf(search).nextStartedActivity ?: shadowOf(ObvivioApp.getInstance()).nextStartedActivity
        assertEquals(WebViewActivityv2::class.java.name, page.component?.className)
        assertEquals("https://sets.example.com/plank", page.getStringExtra("url"))
    }
}
