package com.obvivio.basic.questionnaire

import android.app.Activity
import android.view.View
import app.coach.onboarding.RalreRiaUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.rest.models.AppConfigData
import com.obvivio.basic.start.StartRoute
import com.obvivio.diydietplanob.presentation.views.activity.DiyDpOnboardingQuestionsActivity
import com.google.gson.Gson
import onboarding.prefs.DiyObPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The coach onboarding's medical profile (step 8) and diet (step 9) questionnaire landings: the button opens the
 * questionnaire of the flow the app config names; skipping marks that flow answered and moves on.
 */
@RunWith(RobolectricTestRunner::class)
class QuestionnaireLandingTest {

    @After
    fun signOut() {
        DiyObPreferences().setFlowAnswered(42, false)
        AppConfigPreference.getInstance().clear()
        AppConfigPreference.getInstance().applyChanges()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    /** The landing of onboarding [step], opened as the coach onboarding opens it, with the app config's flow ids. */
    private fun landing(step: Int): Activity {
        AppConfigPreference.getInstance().saveAppConfigData(Gson().fromJson(
            """{"medical_profile_questionnaire_flow_config": {"preference_collector_flow_id": 41},
                "cp_dietplan_questionnaire_flow_config": {"flow_id": 42}}""", AppConfigData::class.java))
        val onboarding = Robolectric.buildActivity(Activity::class.java).setup().get()
        RalreRiaUtils.openQuestionnaireForStep(onboarding, step)
        val opened = shadowOf(onboarding).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(opened.component!!.className) as Class<Activity>, opened).setup().get()
    }

    @Test
    fun theMedicalLandingOpensTheMedicalProfileQuestionnaire() {
        val screen = landing(8)
        assertTrue(screen is MedicalQuestionnaireLandingActivity)
        assertTrue(StartRoute.texts(screen).toString(), "Medical ques landing title" in StartRoute.texts(screen))
        screen.findViewById<View>(R.id.actionButton).performClick()
        val questions = shadowOf(screen).nextStartedActivityForResult
        assertEquals(DiyDpOnboardingQuestionsActivity::class.java.name, questions.intent.component?.className)
        assertEquals(41, questions.intent.getIntExtra("flow_id", -1))
        assertEquals(6351, questions.requestCode)
    }

    /** Skipping the diet questionnaire marks its flow answered, and the landing moves on. */
    @Test
    fun skippingTheDietQuestionnaireMarksItsFlowAnswered() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "diet.landing-${System.nanoTime()}@example.com", true)
        val screen = landing(9)
        assertTrue(screen is DietQuestionnaireLandingActivity)
        screen.findViewById<View>(R.id.titleText).performClick()
        assertTrue(DiyObPreferences().isFlowAnswered(42))
        assertTrue(StartRoute.describe(screen), StartRoute.waitFor { screen.isFinishing })
    }
}
