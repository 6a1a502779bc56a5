/*
 * Landing screen for the medical questionnaire, bound to flow step 8. It uses the same medical
 * profile flow ID as MedicalProfileDeeplinkActivity, read from app config each time. The save path
 * marks that flow answered in DiyObPreferences. The action opens the onboarding questions screen
 * for a result, and an OK result runs the base status check to close this screen or move on.
 */
package com.obvivio.basic.questionnaire

import android.content.Context
import android.content.Intent
import com.obvivio.basic.R
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.utils.PremiumAppUtils
import com.obvivio.diydietplanob.presentation.views.activity.DiyDpOnboardingQuestionsActivity
import onboarding.prefs.DiyObPreferences

class MedicalQuestionnaireLandingActivity : BaseQuestionnaireLandingActivity() {

    /**
     * prefs supplies the flow ID, and flowStore keeps the answered flag used by saveFlowChoice.
     */
    private val prefs = AppConfigPreference.getInstance()
    private val flowStore = DiyObPreferences()

    override val flowStep: Int get() = 8
    override val iconRes: Int get() = R.drawable.ic_medical_questionnaire
    override val landingTitle: String get() = getString(R.string.medical_ques_landing_title)
    override val subtitle: String get() = getString(R.string.medical_ques_landing_desc)

    override fun saveFlowChoice() {
        flowStore.setFlowAnswered(PremiumAppUtils.getMedicalProfileQuestionnaireFlowId(prefs), true)
    }

    override fun openQuestionnaire() {
        // 6351 is the request code; onActivityResult below looks only at resultCode.
        DiyDpOnboardingQuestionsActivity.startForResult(this, PremiumAppUtils.getMedicalProfileQuestionnaireFlowId(prefs), "onboarding", 6351)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Leaving the questions without RESULT_OK keeps this landing screen shown and skips the
        // status check.
        if (resultCode == RESULT_OK) {
            checkStatusAndNavigate()
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MedicalQuestionnaireLandingActivity::class.java))
        }
    }
}
