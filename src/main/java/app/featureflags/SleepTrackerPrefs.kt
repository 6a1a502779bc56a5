/*
 * Stores the availability of the sleep_tracker feature and of its go_premium_screen sub-feature as
 * two boolean preferences. The sub-feature is written under the key sleep_go_premium_screen rather
 * than its own name.
 */
package app.featureflags

import app.featureflags2.FeatureFlagPreferences
import app.featureflags2.FeatureModel

object SleepTrackerPrefs {

    fun writeSleepTrackerFlags(pref: FeatureFlagPreferences, featureMap: Map<String, FeatureModel>, prefCommitChanges: Boolean = false) {
        // With no sleep_tracker entry, the tracker flag stays true and the premium screen flag
        // stays false.
        var isSleepTrackerEnabled = true
        var isSleepGoPremiumScreen = false

        // --- sleep_tracker ---
        val sleepTrackerFeature = featureMap["sleep_tracker"]
        if (sleepTrackerFeature != null) {
            isSleepTrackerEnabled = sleepTrackerFeature.isFeatureAvailable()
            // This value is read whatever the parent's availability, and a missing
            // go_premium_screen entry gives false.
            isSleepGoPremiumScreen = sleepTrackerFeature.subFeatures["go_premium_screen"]?.isFeatureAvailable() ?: false
        }

        // --- Write Value to SharedPreferences ---
        FeatureFlagPreferences.editorFor(pref).putBoolean("sleep_tracker", isSleepTrackerEnabled).also { if (prefCommitChanges) FeatureFlagPreferences.editorFor(pref).commit() }
        FeatureFlagPreferences.editorFor(pref).putBoolean("sleep_go_premium_screen", isSleepGoPremiumScreen).also { if (prefCommitChanges) FeatureFlagPreferences.editorFor(pref).commit() }
    }
}
