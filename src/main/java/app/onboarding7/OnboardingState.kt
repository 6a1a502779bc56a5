/*
 * Answers onboarding flow questions by combining launch-intent onboarding data, feature flags and
 * two preference stores. Screen order is worked out by OnboardingScreenHelper. It reads the
 * per-screen seen flags that setCurrentScreen and markScreenSkipped write through
 * OnboardingConfigManager.
 */
package app.onboarding7

import app.featureflags2.FeatureFlagPreferences
import app.onboarding4.OnboardingScreenHelper
import app.onboarding4.OnboardingScreenState
import com.obvivio.auth.LaunchIntentPreference
import com.obvivio.auth.model.OnboardingScreenConfig
import com.obvivio.basic.helpers.ObV2Helper
import com.obvivio.basic.persistence.OnboardingPreferences
import com.obvivio.basic.utils.Profile

class OnboardingState(
    override val profile: Profile,
    private val authPreference: LaunchIntentPreference,
    private val newProfileObPref: OnboardingConfigManager,
    private val profileObPref: OnboardingPreferences,
    private val faPreference: FeatureFlagPreferences
) : OnboardingScreenState {

    override val isProfileComplete: Boolean
        get() = ObV2Helper.isOnboardingInProgress()

    /**
     * Onboarding counts as finished whenever the onboarding sync flag is false.
     */
    override fun isOnboardingFinished(): Boolean = !profileObPref.isOnboardSync

    /**
     * Falls back to true when no onboarding data is stored.
     */
    override val isSignupFlow: Boolean
        get() = authPreference.onboardingData?.isAlarmPermissionScreenEnabled ?: true

    /**
     * Falls back to true when no onboarding data is stored.
     */
    override val isPreSignup: Boolean
        get() = authPreference.onboardingData?.isNotificationPermissionScreenEnabled ?: true

    /**
     * Rebuilt from authPreference on every read, including each call to getNextScreenIndex.
     */
    override val screenConfigs: Map<String, OnboardingScreenConfig>
        get() = OnboardingScreenHelper.buildScreenConfigMap(authPreference)

    /**
     * True only when both passive tracking flags are on.
     */
    override fun isScreenSkipEnabled(): Boolean =
        faPreference.obPassiveTracking && faPreference.obPassiveActivityTracking

    override fun getNextScreenIndex(isScreenSkipByConfigEnabled: Boolean): Int {
        return OnboardingScreenHelper.resolveNextScreen(newProfileObPref, screenConfigs, isScreenSkipByConfigEnabled)
    }

    override fun setCurrentScreen(screenName: String) {
        newProfileObPref.setScreenSeen(screenName, true)
    }

    /**
     * Writes false, so a skipped screen reads the same as one never visited.
     */
    override fun markScreenSkipped(screenName: String) {
        newProfileObPref.setScreenSeen(screenName, false)
    }
}
