/*
 * Launches the medical profile questionnaire straight away and finishes, with no layout of its
 * own. The "source" argument is read, and any casing of "notifications" is rewritten as
 * "deeplink". The resulting source goes into an analytics event, and the onboarding questions
 * screen opens with the medical profile flow ID from app config.
 */
package com.obvivio.basic.questionnaire

import android.os.Bundle
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.basic.BaseContainerFragment
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.utils.PremiumAppUtils
import com.obvivio.diydietplanob.presentation.views.activity.DiyDpOnboardingQuestionsActivity

class MedicalProfileDeeplinkActivity : BaseContainerFragment() {

    /**
     * Keeps "deeplink" if extractArguments does not set it from the bundle.
     */
    private var source = "deeplink"
    private val prefs = AppConfigPreference.getInstance()

    private val flowId: Int
        get() = PremiumAppUtils.getMedicalProfileQuestionnaireFlowId(prefs)

    override fun extractArguments(arguments: Bundle) {
        source = arguments.getString("source", "deeplink")
        // "NOTIFICATIONS" or "notifications" both turn into "deeplink"; other sources pass through
        // unchanged.
        if ("notifications".equals(source, ignoreCase = true)) {
            source = "deeplink"
        }
    }

    /**
     * 0 stands in place of a layout ID because the screen closes during onCreate.
     */
    override fun getDefaultLayout(): Int = 0

    /**
     * Everything happens in this one pass: open the questionnaire, log the event, then finish.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DiyDpOnboardingQuestionsActivity.start(this, flowId, "onboarding", true, "medical_profile_questionnaire")
        CleverTapUtils.sendEventWithExtra("medical_profile_questionnaire", "source", source)
        finish()
    }

    companion object
}
