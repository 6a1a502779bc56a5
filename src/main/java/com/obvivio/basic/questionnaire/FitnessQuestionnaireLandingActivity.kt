/*
 * Landing screen for the workout questionnaire, bound to flow step 10. Saving the choice sets a
 * flag in PremiumPreference rather than a per-flow record. The action opens
 * WorkoutQuestionnaireActivity with request code 6350. An OK result runs the base status check,
 * which either closes this screen or moves on to the next step.
 */
package com.obvivio.basic.questionnaire

import android.content.Context
import android.content.Intent
import com.obvivio.basic.R
import com.obvivio.basic.brisaRia.presentation.widgets.WorkoutQuestionnaireActivity
import com.obvivio.basic.premium_onboarding.PremiumPreference

class FitnessQuestionnaireLandingActivity : BaseQuestionnaireLandingActivity() {

    /**
     * Taken from getInstance when the screen object is built; saveFlowChoice writes to it.
     */
    private val premiumPreference = PremiumPreference.getInstance()

    override val flowStep: Int get() = 10
    override val iconRes: Int get() = R.drawable.ic_fitness_questionnaire
    override val landingTitle: String get() = getString(R.string.fp_tell_us_exercise_title)
    override val subtitle: String get() = getString(R.string.fp_tell_us_exercise_subtitle)

    override fun saveFlowChoice() {
        // This single flag is what the save path records, before the base class starts the status
        // fetch.
        premiumPreference.isWorkoutProfileQuestionnaireAnswered = true
    }

    override fun openQuestionnaire() {
        WorkoutQuestionnaireActivity.start(this, null, 6350)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK moves on; a cancelled workout questionnaire leaves this landing screen
        // open.
        if (resultCode == RESULT_OK) {
            checkStatusAndNavigate()
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, FitnessQuestionnaireLandingActivity::class.java))
        }
    }
}
