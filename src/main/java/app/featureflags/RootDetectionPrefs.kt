/*
 * Stores two root-detection preferences, taken from the is_root_detection_enabled feature and its
 * is_root_block_dialog_enabled sub-feature, using the feature names as keys.
 */
package app.featureflags

import app.featureflags2.FeatureFlagPreferences
import app.featureflags2.FeatureModel

object RootDetectionPrefs {
    fun writeRootDetectionFlags(pref: FeatureFlagPreferences, featureMap: Map<String, FeatureModel>, prefCommitChanges: Boolean = false) {
        // Detection defaults to true and the block dialog defaults to false, so a map without the
        // feature stores true and false.
        var isRootDetectionEnabled = true
        var isRootBlockDialogEnabled = false

        // --- 1. is_root_detection_enabled ---
        val rootDetectionFeature = featureMap["is_root_detection_enabled"]
        if (rootDetectionFeature != null) {
            isRootDetectionEnabled = rootDetectionFeature.isFeatureAvailable()
            // The dialog flag is read whatever the parent's availability, so detection=false
            // together with dialog=true can be stored.
            val rootBlockDialogSub = rootDetectionFeature.subFeatures["is_root_block_dialog_enabled"]
            if (rootBlockDialogSub != null) {
                isRootBlockDialogEnabled = rootBlockDialogSub.isFeatureAvailable()
            }
        }

        // --- Write Value to SharedPreferences ---
        FeatureFlagPreferences.editorFor(pref).putBoolean("is_root_detection_enabled", isRootDetectionEnabled).also { if (prefCommitChanges) FeatureFlagPreferences.editorFor(pref).commit() }
        FeatureFlagPreferences.editorFor(pref).putBoolean("is_root_block_dialog_enabled", isRootBlockDialogEnabled).also { if (prefCommitChanges) FeatureFlagPreferences.editorFor(pref).commit() }
    }
}
