package com.obvivio.basic.workoutset

import android.view.View
import app.featureflags2.FeatureFlagPreferences
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.workoutset.views.activity.WorkoutSetFenlalioActivity
import com.obvivio.basic.workoutset.views.activity.WorkoutSetPostQuestionnaireActivity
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
 * The workout sets home on a first visit (no workout preferences answered yet) asks them first: the preferences
 * questionnaire lists the server's questions; an option picked and sent reaches the server and moves on.
 */
@RunWith(RobolectricTestRunner::class)
class WorkoutSetPreferencesTest {

    @After
    fun signOut() {
        FeatureFlagPreferences.getInstance().editor().putBoolean("diy_workout_set", false).commit()
        WorkoutSetPreference().getEditor().clear().commit()
        LocalBackend.shared().store.setting("fenlalio_questions").remove("24")
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun firstVisitAsksThePreferencesAndSendsTheAnswer() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "workout.prefs-${System.nanoTime()}@example.com", true)
        FeatureFlagPreferences.getInstance().editor().putBoolean("diy_workout_set", true).commit()
        server.store.setting("fenlalio_questions").add("24", JsonParser.parseString(
            """[{"id": 301, "text": "Where do you work out?", "selection_type": 1,
                "options": [{"id": 1, "text": "At home"}, {"id": 2, "text": "At the gym"}]}]"""))

        val home = Robolectric.buildActivity(WorkoutSetsHomeActivity::class.java).setup().visible().get()
        assertTrue(StartRoute.waitFor(5_000) { shadowOf(home).peekNextStartedActivity() != null })
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(WorkoutSetFenlalioActivity::class.java.name, opened.component?.className)

        val quiz = Robolectric.buildActivity(WorkoutSetFenlalioActivity::class.java, opened).setup().visible().get()
        val shown = { StartRoute.texts(quiz) }
        assertTrue(shown().toString(), StartRoute.waitFor(5_000) { shown().containsAll(listOf("Where do you work out?", "At home")) })
        // a tap: the option counts only a pressed view's change
        ArrayList<View>().also { quiz.window.decorView.findViewsWithText(it, "At home", View.FIND_VIEWS_WITH_TEXT) }.first()
            .apply { isPressed = true }.performClick()
        quiz.binding.errorButton.performClick()
        assertTrue(StartRoute.waitFor(5_000) { quiz.isFinishing })
        assertEquals(WorkoutSetPostQuestionnaireActivity::class.java.name, shadowOf(quiz).nextStartedActivity?.component?.className)
        // (the question goes as the answer's "id" on this call: QuestionAdapter builds its answers with isId)
        val sent = server.store.getRecords("fenlalio_answers").map { it.asJsonObject }.last { it["id"]?.asInt == 301 }
        assertEquals(1, sent.getAsJsonArray("options")[0].asJsonObject["id"].asInt)
    }
}
