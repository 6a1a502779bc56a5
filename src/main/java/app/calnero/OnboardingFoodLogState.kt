/*
 * Answers ProfileRepository queries from three sources: the shown and eligibility flags in
 * BaseHmePref, two feature flags, and whether any food has been tracked. The eligibility flag read
 * here is the one that HmePrefClearer.markReminderEligible sets.
 */
package app.calnero

import com.obvivio.base.persistence.BaseHmePref
import app.featureflags2.FeatureFlagPreferences
import app.placeholder.FoodLogUtils2
import foodreminder.ProfileRepository

class OnboardingFoodLogState(
    private val foodLogsUtils: FoodLogUtils2,
    private val baseHmePref: BaseHmePref,
    private val faPreference: FeatureFlagPreferences,
) : ProfileRepository {

    override fun setOnboardingShown() {
        baseHmePref.isFirstElsaLorReminderShown = true
    }

    override fun isOnboardingShown(): Boolean {
        return baseHmePref.isFirstElsaLorReminderShown
    }

    /**
     * Reports the reminder eligibility flag rather than a separate food-logging setting.
     */
    override fun isFoodLogEnabled(): Boolean {
        return baseHmePref.isFirstElsaLorReminderEligible
    }

    override suspend fun isPreferenceEligible(): Boolean {
        // Both flags must be on; && short-circuits, so the screen flag is not read when reminders
        // are off.
        return faPreference.reminders() && faPreference.firstElsaLorReminderScreen()
    }

    override suspend fun hasTrackedAnyFood(): Boolean {
        return foodLogsUtils.hasAnyFoodTracked()
    }
}
