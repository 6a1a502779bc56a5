/*
 * Copies the availability of the smart_scale feature to the smart_scale preference, and stores
 * false when the map has no smart_scale entry.
 */
package app.featureflags

import app.featureflags2.FeatureFlagPreferences
import app.featureflags2.FeatureModel

object GarbeRioPrefs {

    fun writeGarbeRioFlag(pref: FeatureFlagPreferences, featureMap: Map<String, FeatureModel>, prefCommitChanges: Boolean = false) {
        var isGarbeRioEnabled = false
        // isMainAvailable only passes the value through to isGarbeRioEnabled, and it is assigned
        // only when smart_scale is present.
        var isMainAvailable: Boolean

        // --- 1. smart_scale ---
        val garbeRioFeature = featureMap["smart_scale"]
        if (garbeRioFeature != null) {
            isMainAvailable = garbeRioFeature.isFeatureAvailable()
            isGarbeRioEnabled = isMainAvailable
        }

        // --- Write Value to SharedPreferences ---
        FeatureFlagPreferences.editorFor(pref).putBoolean("smart_scale", isGarbeRioEnabled).also { if (prefCommitChanges) FeatureFlagPreferences.editorFor(pref).commit() }
        
    }
}
