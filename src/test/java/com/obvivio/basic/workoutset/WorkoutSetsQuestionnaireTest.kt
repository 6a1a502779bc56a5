package com.obvivio.basic.workoutset

import android.app.Activity
import android.view.View
import android.widget.RadioButton
import app.featureflags2.FeatureFlagPreferences
import com.google.gson.JsonParser
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.workoutset.views.activity.WorkoutSetsHomeActivity
import com.obvivio.basic.workouttrack.data.source.WorkoutSetPreference
import com.obvivio.diyworkoutplan.questionnaire.presentation.views.activity.PelsaNoQuestionnaireActvity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.backend.LocalBackend

/**
 * The workout preferences questionnaire of a user with a complete profile (the workout sets home asks it on a first
 * visit): it shows the server's question; next without an answer asks for one; the picked option is saved on the
 * server and the questionnaire closes done.
 */
@RunWith(RobolectricTestRunner::class)
class WorkoutSetsQuestionnaireTest {

    @After
    fun signOut() {
        FeatureFlagPreferences.getInstance().editor().putBoolean("diy_workout_set", false).commit()
        WorkoutSetPreference().getEditor().clear().commit()
        ProfileExtrasPref.getInstance().clear() // (process-wide, as the app's logout clears it)
        LocalBackend.shared().store.setting("workout_sets_questionnaire").remove("questions")
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun thePickedOptionIsSaved() {
        val server = StartRoute.prepare()
        val email = "workout.questionnaire-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, true)
        FeatureFlagPreferences.getInstance().editor().putBoolean("diy_workout_set", true).commit()
        // a complete profile: its extras fetched, with a primary goal
        ProfileExtrasPref.getInstance().setCheckedPrimaryGoals("lose_weight").commitChanges()
        (ProfileExtrasPref.getInstance() as BaseSharedPreference).getPrefs().edit().putBoolean("profile_extras_fetch", true).commit()
        server.store.setting("workout_sets_questionnaire").add("questions", JsonParser.parseString(
            """[{"id": 1, "key": "location", "content": "Where do you work out?", "question_style": 1, "is_navigable": true,
                "extra_info": {}, "options": [{"id": 11, "content": "At home"}, {"id": 12, "content": "At the gym"}]}]"""))

        val home = Robolectric.buildActivity(WorkoutSetsHomeActivity::class.java).setup().visible().get()
        assertTrue(StartRoute.waitFor(5_000) { shadowOf(home).peekNextStartedActivity() != null })
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(PelsaNoQuestionnaireActvity::class.java.name, opened.component?.className)
        val quiz = Robolectric.buildActivity(PelsaNoQuestionnaireActvity::class.java, opened).setup().visible().get()
        assertTrue(StartRoute.waitFor(5_000) { StartRoute.texts(quiz).containsAll(listOf("Where do you work out?", "At the gym")) })

        quiz.binding.actionButton.performClick()
        assertEquals("Answer required", ShadowToast.getTextOfLatestToast())
        ArrayList<View>().also { quiz.window.decorView.findViewsWithText(it, "At the gym", View.FIND_VIEWS_WITH_TEXT) }
            .first { it is RadioButton }.performClick()
        quiz.binding.actionButton.performClick()

        assertTrue(StartRoute.waitFor(5_000) { quiz.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(quiz).resultCode)
        val saved = server.store.getRecords("workout_sets_preference").map { it.asJsonObject }.last { it["username"].asString == email }
        assertEquals(12, saved["location"].asInt)
    }
}
