/*
 * Supplies snap disclaimer UI data from stored preferences: when two feature flags are both on, it
 * maps the stored insight disclaimer config through DisclaimerMapper, otherwise it returns null.
 */
package app.snap2

import app.featureflags2.FeatureFlagPreferences
import app.snap.data.SnapPreferences
import ui.info.SnapDisclaimerUIData
import app.disclaimer.DisclaimerMapper

class PreferenceResultProvider(
    private val faPreference: FeatureFlagPreferences,
    private val snapPreference: SnapPreferences
) : ResultProvider {
    override fun getResult(): SnapDisclaimerUIData? {
        if (isEligible()) {
            // The mapper also receives null when no app config is stored
            return DisclaimerMapper.toUiData(snapPreference.appConfig?.insightDisclaimerConfig)
        } else {
            return null
        }
    }

    /**
     * True only when both the disclaimers and torvaViaDisclaimer flags are set; if either is off,
     * getResult returns null.
     */
    fun isEligible(): Boolean {
        return faPreference.disclaimers && faPreference.torvaViaDisclaimer
    }
}
