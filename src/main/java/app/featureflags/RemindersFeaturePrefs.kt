/*
 * Stores the reminders flag and its auto_setup_reminders sub-feature as boolean preferences.
 * Unlike most flags here, both default to true, so an empty feature map leaves reminders and
 * automatic setup switched on. Commits follow each put only when prefCommitChanges is true.
 */
package app.featureflags

import app.featureflags2.FeatureFlagPreferences
import app.featureflags2.FeatureModel

fun writeRemindersFlags(pref: FeatureFlagPreferences,
                      featureMap: Map<String, FeatureModel>,
                      prefCommitChanges: Boolean = false) {

    val remindersFeatureFlag = featureMap["reminders"]
    val featureAvailable = remindersFeatureFlag?.isAvailable() ?: true
    val isAutoSetupEnabled = remindersFeatureFlag?.subFeatures?.get("auto_setup_reminders")
        ?.isAvailable() ?: true

    pref.editorFor().putBoolean("reminders", featureAvailable)
    if (prefCommitChanges) pref.editorFor().commit()

    pref.editorFor().putBoolean("auto_setup_reminders", isAutoSetupEnabled)
    if (prefCommitChanges) pref.editorFor().commit()
}
