package com.obvivio.basic.workoutset

import android.view.View
import app.featureflags2.FeatureFlagPreferences
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.WebViewActivityv2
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
import org.robolectric.Shadows.shadowOf

/**
 * The workout sets home (workout sets on, the preferences questionnaire answered): it lists the server's categorised
 * workout sets, one section per "<section>:<ui type>" group, headed by the section's name.
 */
@RunWith(RobolectricTestRunner::class)
class WorkoutSetsHomeTest {

    @After
    fun signOut() {
        FeatureFlagPreferences.getInstance().editor().putBoolean("diy_workout_set", false)
            .putBoolean("diy_is_user_studio_eligible", false).commit()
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

    /**
     * A "studio_list" section for a studio-eligible user: the studio category's upcoming classes, each with its time,
     * level and length, coach and open places (a past class is left out); a tap on a class opens its page.
     */
    @Test
    fun studioSectionShowsTheUpcomingClassesAndOpensOne() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "workout.studio-${System.nanoTime()}@example.com", true)
        FeatureFlagPreferences.getInstance().editor().putBoolean("diy_workout_set", true)
            .putBoolean("diy_is_user_studio_eligible", true).commit()
        WorkoutSetPreference().setQuestionnaireResponse(arrayListOf("At home")).getEditor().commit()
        val format = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.ENGLISH)
        val day = 24 * 3600_000L
        val later = format.format(java.util.Date(System.currentTimeMillis() + 2 * day))
        val past = format.format(java.util.Date(System.currentTimeMillis() - day))
        server.store.setting("workout_sets_categorized").add("workout_sets_categorized_data", JsonParser.parseString(
            """[{"Live:studio_list": {"Studio": {"category_id": 9, "order": 1, "is_studio_category": true, "slots": [
                {"id": 1, "title": "Morning yoga", "starts_at": "$later", "duration": 30, "difficulty": "beginner",
                 "remaining_slots": 4, "deeplink": "https://studio.example.com/classes/1", "studio_host": {"id": 3, "first_name": "Asha"}},
                {"id": 2, "title": "Yesterday's flow", "starts_at": "$past", "duration": 20, "difficulty": "beginner", "remaining_slots": 2}]}}}]"""))

        val screen = Robolectric.buildActivity(WorkoutSetsHomeActivity::class.java).setup().visible().get()
        val shown = { StartRoute.texts(screen) }
        assertTrue(shown().toString(), StartRoute.waitFor(5_000) { shown().contains("Morning yoga") })
        assertTrue(shown().toString(), shown().containsAll(listOf("Studio", "Venue workout coach name Asha",
            "Venue workout level duration text Beginner 30", "Venue workout available slots 4")))
        assertTrue(shown().none { it.contains("Yesterday") })

        screen.findViewByText("Morning yoga").let { generateSequence(it) { v -> v.parent as? View }.first { v -> v.tag is String } }.performClick()
        val opened = shadowOf(screen).nextStartedActivity ?: shadowOf(ObvivioApp.getInstance()).nextStartedActivity
        assertEquals(WebViewActivityv2::class.java.name, opened.component?.className)
        assertEquals("https://studio.example.com/classes/1", opened.getStringExtra("url"))
    }

    private fun android.app.Activity.findViewByText(text: String): View {
        val found = ArrayList<View>()
        window.decorView.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        return found.first()
    }

    private fun View.locationOnScreen() = IntArray(2).also { getLocationOnScreen(it) }
}
