/*
 * Maps the disclaimers feature and three of its sub-features to four boolean preferences, each of
 * which defaults to true when its entry is absent.
 */
package app.featureflags

import app.featureflags2.FeatureFlagPreferences
import app.featureflags2.FeatureModel

object DisclaimerPrefs {

    fun writeDisclaimerFlags(pref: FeatureFlagPreferences, featureMap: Map<String, FeatureModel>, prefCommitChanges: Boolean = false) {
        // All four flags start true, so a feature map without disclaimers stores every disclaimer
        // flag as true.
        var isDisclaimersEnabled = true
        var isRiaDisclaimer = true
        var isTorvaViaDisclaimer = true
        var isSnapReviewDisclaimer = true

        // --- disclaimers ---
        val disclaimerFeature = featureMap["disclaimers"]
        if (disclaimerFeature != null) {
            isDisclaimersEnabled = disclaimerFeature.isFeatureAvailable()
            // Sub-flags are read even when disclaimers itself is unavailable, so disclaimers off
            // with ria_disclaimer on stores disclaimers=false and ria_disclaimer=true.
            isRiaDisclaimer = disclaimerFeature.subFeatures["ria_disclaimer"]?.isFeatureAvailable() ?: true
            isTorvaViaDisclaimer = disclaimerFeature.subFeatures["snap_insight_disclaimer"]?.isFeatureAvailable() ?: true
            isSnapReviewDisclaimer = disclaimerFeature.subFeatures["snap_review_disclaimer"]?.isFeatureAvailable() ?: true
        }

        // --- Write Value to SharedPreferences ---
        FeatureFlagPreferences.editorFor(pref).putBoolean("disclaimers", isDisclaimersEnabled).also { if (prefCommitChanges) FeatureFlagPreferences.editorFor(pref).commit() }
        FeatureFlagPreferences.editorFor(pref).putBoolean("ria_disclaimer", isRiaDisclaimer).also { if (prefCommitChanges) FeatureFlagPreferences.editorFor(pref).commit() }
        FeatureFlagPreferences.editorFor(pref).putBoolean("snap_insight_disclaimer", isTorvaViaDisclaimer).also { if (prefCommitChanges) FeatureFlagPreferences.editorFor(pref).commit() }
        FeatureFlagPreferences.editorFor(pref).putBoolean("snap_review_disclaimer", isSnapReviewDisclaimer).also { if (prefCommitChanges) FeatureFlagPreferences.editorFor(pref).commit() }
    }
}
