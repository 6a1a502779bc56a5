package com.obvivio.basic.workoutset

import android.app.Activity
import android.content.Intent
import app.featureflags2.FeatureFlagPreferences
import com.google.gson.JsonParser
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.workoutset.views.activity.WorkoutSetsHomeActivity
import com.obvivio.basic.workouttrack.data.source.WorkoutSetPreference
import com.obvivio.diyworkoutplan.dailyplan.presentation.views.activity.PelsaNoPlanActivity
import com.obvivio.diyworkoutplan.questionnaire.presentation.views.activity.PelsaNoQuestionnaireActvity
import com.obvivio.diyworkoutplan.questionnaire.presentation.views.activity.WorkoutSetsExplainerActivity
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
 * The workout sets explainer: a user with a complete profile answers the workout preferences the workout sets home asks
 * for on a first visit, and the home then explains the workout sets with the server's explainer, whose button opens the plan.
 */
@RunWith(RobolectricTestRunner::class)
class WorkoutSetsExplainerTest {

    @After
    fun signOut() {
        FeatureFlagPreferences.getInstance().editor().putBoolean("diy_workout_set", false).commit()
        WorkoutSetPreference().getEditor().clear().commit()
        ProfileExtrasPref.getInstance().clear() // (process-wide, as the app's logout clears it)
        LocalBackend.shared().store.setting("workout_sets_explainer").remove("workout_explainer")
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun firstAnsweredPreferencesOpenTheExplainer() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "workout.explainer-${System.nanoTime()}@example.com", true)
        FeatureFlagPreferences.getInstance().editor().putBoolean("diy_workout_set", true).commit()
        // a complete profile: its extras fetched, with a primary goal
        ProfileExtrasPref.getInstance().setCheckedPrimaryGoals("lose_weight").commitChanges()
        (ProfileExtrasPref.getInstance() as BaseSharedPreference).getPrefs().edit().putBoolean("profile_extras_fetch", true).commit()
        server.store.setting("workout_sets_explainer").add("workout_explainer", JsonParser.parseString(
            """{"header": "Your workout sets", "title": "Made for you", "focus_area_header": "Focus areas",
                "description_list": [{"text": "New sets every week"}], "focus_areas": [{"name": "Core"}]}"""))

        val home = Robolectric.buildActivity(WorkoutSetsHomeActivity::class.java).setup().visible().get()
        assertTrue(StartRoute.waitFor(5_000) { shadowOf(home).peekNextStartedActivity() != null })
        val questionnaire = shadowOf(home).nextStartedActivityForResult
        assertEquals(PelsaNoQuestionnaireActvity::class.java.name, questionnaire.intent.component?.className)
        shadowOf(home).receiveResult(questionnaire.intent, Activity.RESULT_OK, Intent())
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(WorkoutSetsExplainerActivity::class.java.name, opened.component?.className)
        assertTrue(WorkoutSetPreference().isQuestionnaireFilled())

        val explainer = Robolectric.buildActivity(WorkoutSetsExplainerActivity::class.java, opened).setup().visible().get()
        val shown = StartRoute.waitFor(5_000) {
            StartRoute.texts(explainer).containsAll(listOf("Your workout sets", "Made for you", "Focus areas", "New sets every week", "Core"))
        }
        assertTrue(StartRoute.texts(explainer).toString(), shown)

        explainer.binding.listButton.performClick()
        assertEquals(PelsaNoPlanActivity::class.java.name, shadowOf(explainer).nextStartedActivity.component?.className)
        assertTrue(explainer.isFinishing)
    }
}
