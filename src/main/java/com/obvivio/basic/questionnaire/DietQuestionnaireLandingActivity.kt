/*
 * Landing screen for the diet-plan questionnaire, bound to flow step 9. The flow ID is read from
 * app config on each use. The save path marks that flow answered in DiyObPreferences before the
 * base status check runs. The action opens the onboarding questions screen for a result, and an OK
 * result runs the same status check to move on.
 */
package com.obvivio.basic.questionnaire

import android.content.Context
import android.content.Intent
import com.obvivio.basic.R
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.utils.PremiumAppUtils
import com.obvivio.diydietplanob.presentation.views.activity.DiyDpOnboardingQuestionsActivity
import onboarding.prefs.DiyObPreferences

class DietQuestionnaireLandingActivity : BaseQuestionnaireLandingActivity() {

    /**
     * Both stores are created with the instance; prefs supplies the flow ID and flowStore records
     * the answer.
     */
    private val prefs = AppConfigPreference.getInstance()
    private val flowStore = DiyObPreferences()

    override val flowStep: Int get() = 9
    override val iconRes: Int get() = R.drawable.ic_diet_questionnaire
    override val landingTitle: String get() = getString(R.string.tell_us_eating_habits_title)
    override val subtitle: String get() = getString(R.string.tell_us_eating_habits_subtitle)

    override fun saveFlowChoice() {
        flowStore.setFlowAnswered(PremiumAppUtils.getCpDietPlanQuestionnaireFlowId(prefs), true)
    }

    override fun openQuestionnaire() {
        // 6352 is the request code; the result handler below reacts to resultCode alone.
        DiyDpOnboardingQuestionsActivity.startForResult(this, PremiumAppUtils.getCpDietPlanQuestionnaireFlowId(prefs), "onboarding", 6352)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result, such as backing out of the questions, leaves the landing screen
        // showing without a status check.
        if (resultCode == RESULT_OK) {
            checkStatusAndNavigate()
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, DietQuestionnaireLandingActivity::class.java))
        }
    }
}
