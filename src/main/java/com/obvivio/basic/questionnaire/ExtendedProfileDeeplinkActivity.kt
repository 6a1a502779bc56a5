/*
 * Launches the extended profile questionnaire at once and then closes itself, without showing
 * anything of its own. The "source" argument is read, with "notifications" folded into "deeplink".
 * That source is logged with an analytics event, and the onboarding questions screen is started
 * with the flow ID from app config.
 */
package com.obvivio.basic.questionnaire

import android.os.Bundle
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.basic.BaseContainerFragment
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.utils.PremiumAppUtils
import com.obvivio.diydietplanob.presentation.views.activity.DiyDpOnboardingQuestionsActivity

class ExtendedProfileDeeplinkActivity : BaseContainerFragment() {

    /**
     * Stays "deeplink" unless extractArguments replaces it with the bundle's value.
     */
    private var source = "deeplink"
    private val prefs = AppConfigPreference.getInstance()

    private val flowId: Int
        get() = PremiumAppUtils.getExtendedProfileQuestionnaireFlowId(prefs)

    override fun extractArguments(arguments: Bundle) {
        source = arguments.getString("source", "deeplink")
        // The check ignores case, so "Notifications" also becomes "deeplink"; any other value is
        // kept as given.
        if ("notifications".equals(source, ignoreCase = true)) {
            source = "deeplink"
        }
    }

    /**
     * Returns 0 rather than a layout, since onCreate finishes before anything is shown.
     */
    override fun getDefaultLayout(): Int = 0

    /**
     * Start, log and finish all happen in a single onCreate pass.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DiyDpOnboardingQuestionsActivity.start(this, flowId, "onboarding", true, "extended_profile_questionnaire")
        CleverTapUtils.sendEventWithExtra("extended_profile_questionnaire", "source", source)
        finish()
    }

    companion object
}
