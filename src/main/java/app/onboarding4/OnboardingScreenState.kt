/*
 * Contract for the onboarding state the profile screens share: the current profile, per-screen
 * configs keyed by name, signup-stage flags, and calls that record the current or skipped screen
 * and pick the next screen index.
 */
package app.onboarding4

import com.obvivio.auth.model.OnboardingScreenConfig
import com.obvivio.basic.utils.Profile

/**
 * Onboarding state that the profile screens read and update.
 */
interface OnboardingScreenState {
    val profile: Profile
    val screenConfigs: Map<String, OnboardingScreenConfig>
    val isSignupFlow: Boolean
    val isPreSignup: Boolean
    val isProfileComplete: Boolean

    fun getNextScreenIndex(isScreenSkipByConfigEnabled: Boolean): Int
    fun markScreenSkipped(screenName: String)
    fun setCurrentScreen(screenName: String)
    fun isScreenSkipEnabled(): Boolean
    fun isOnboardingFinished(): Boolean
}
