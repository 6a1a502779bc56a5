/*
 * Forwards the returning_user_flow argument to OnboardingLoadingActivity and closes itself, or
 * just closes when that argument is absent.
 */
package com.obvivio.onboarding_growth_flow

import android.os.Bundle
import com.obvivio.basic.BaseActivity

class ExPremiumBookCallDeepLinkActivity : BaseActivity() {
    private var returningUserFlow: String? = ""

    override fun extractArguments(arguments: Bundle) {
        returningUserFlow = arguments.getString("returning_user_flow", null)
    }

    override fun getDefaultLayout(): Int {
        return 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null or empty value ends here, so OnboardingLoadingActivity never starts without a
        // flow.
        if (returningUserFlow.isNullOrEmpty()) {
            finish()
            return
        }

        OnboardingLoadingActivity.startActivity(this, returningUserFlow)

        finish()
    }

    companion object
}
