package com.obvivio.basic.brisaRia

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import app.coach.onboarding.RalreRiaUtils
import app.media.workout.MediaWorkoutApi
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.brisaRia.presentation.models.Question
import com.obvivio.basic.brisaRia.presentation.widgets.WorkoutQuestionnaireActivity
import com.obvivio.basic.brisaRia.presentation.widgets.WorkoutQuestionnaireSaveActivity
import com.obvivio.basic.premium_onboarding.PremiumPreference
import com.obvivio.basic.questionnaire.FitnessQuestionnaireLandingActivity
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.workoutset.views.activity.WorkoutQuestionnaireFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The workout plan questionnaire, as the coach onboarding's fitness step opens it: the landing's button opens the
 * questions, the user answers each page and submits, and the save screen sends the answers to the server, which keeps
 * them: the app reads them back as the whole questionnaire answered.
 */
@RunWith(RobolectricTestRunner::class)
class WorkoutQuestionnaireTest {

    @After
    fun signOut() {
        PremiumPreference.getInstance().isWorkoutProfileQuestionnaireAnswered = false
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun answersAreSubmittedAndKept() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "workout.questions-${System.nanoTime()}@example.com", true)
        server.store.setting("workout_preference_questions").add("questions", JsonParser.parseString(
            """[{"question_key": "fitness_level", "question_type": "radio", "question_display_text": "How fit are you?",
                 "options": [{"id": "1", "tag_name": "Beginner"}, {"id": "2", "tag_name": "Advanced"}]},
                {"question_key": "equipment", "question_type": "checkbox", "question_display_text": "What do you have?",
                 "options": [{"id": "11", "tag_name": "Dumbbells"}, {"id": "12", "tag_name": "Yoga mat"}]}]"""))

        val onboarding = Robolectric.buildActivity(Activity::class.java).setup().get()
        RalreRiaUtils.openQuestionnaireForStep(onboarding, 10)
        val step = shadowOf(onboarding).nextStartedActivity
        assertEquals(FitnessQuestionnaireLandingActivity::class.java.name, step.component?.className)
        val landing = Robolectric.buildActivity(FitnessQuestionnaireLandingActivity::class.java, step).setup().get()
        landing.findViewById<View>(R.id.actionButton).performClick()
        val opened = shadowOf(landing).nextStartedActivityForResult.intent
        assertEquals(WorkoutQuestionnaireActivity::class.java.name, opened.component?.className)

        val questionnaire = Robolectric.buildActivity(WorkoutQuestionnaireActivity::class.java, opened).setup().visible().get()
        assertTrue(StartRoute.texts(questionnaire).toString(), StartRoute.waitFor(5_000) { StartRoute.texts(questionnaire).contains("How fit are you?") })
        val next = questionnaire.findViewById<View>(R.id.tv_next)
        assertTrue(!next.isEnabled)
        page(questionnaire, "fitness_level").findViewById<LinearLayout>(R.id.radioGroup).getChildAt(0).let { (it as RadioButton).performClick() }
        assertTrue(next.isEnabled)
        next.performClick()
        StartRoute.waitFor(500) { false }

        val checkbox = page(questionnaire, "equipment").findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).findViewById<CheckBox>(R.id.checkableItemCheckBox)
        checkbox.isPressed = true
        checkbox.performClick()
        assertTrue(next.isEnabled)
        next.performClick()

        val save = shadowOf(questionnaire).nextStartedActivityForResult
        assertEquals(WorkoutQuestionnaireSaveActivity::class.java.name, save.intent.component?.className)
        val saving = Robolectric.buildActivity(WorkoutQuestionnaireSaveActivity::class.java, save.intent).setup().visible().get()
        assertTrue(StartRoute.waitFor(5_000) { server.store.getRecords("workout_preference").size == 1 })
        assertTrue(PremiumPreference.getInstance().isWorkoutProfileQuestionnaireAnswered)

        val kept = MediaWorkoutApi.create().getUserPreferences().blockingGet()
        assertTrue(kept.isAllAnswerGiven)
        assertEquals(mapOf("fitness_level" to listOf("1"), "equipment" to listOf("11")),
            kept.userWorkoutPreference!!.associate { it.questionKey to it.answers })
    }

    /** The questionnaire's page for [key], its view laid out. */
    private fun page(questionnaire: WorkoutQuestionnaireActivity, key: String): View =
        questionnaire.supportFragmentManager.fragments.filterIsInstance<WorkoutQuestionnaireFragment>()
            .single { it.arguments?.getParcelable<Question>("question")?.questionKey == key }
            .requireView()
}
