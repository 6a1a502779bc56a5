/*
 * Turns ex_premium_nudges and its pro_tab_visibility and one_connect_nudges sub-features into
 * three boolean preferences with matching keys. Each lookup falls back to false when missing.
 * Sub-feature values are written as read, so they can be true while the parent is false. A commit
 * follows each put only if prefCommitChanges is set.
 */
package app.featureflags

import app.featureflags2.FeatureFlagPreferences
import app.featureflags2.FeatureModel

fun writeExPremiumNudgesFlags(pref: FeatureFlagPreferences,
                              featureMap: Map<String, FeatureModel>,
                              prefCommitChanges: Boolean = false) {
    val featureNew = featureMap["ex_premium_nudges"]
    val featureAvailable = featureNew?.isAvailable() ?: false

    val isProVisible = featureNew?.subFeatures?.get("pro_tab_visibility")
        ?.isAvailable() ?: false

    val isOneConnectEnabled = featureNew?.subFeatures?.get("one_connect_nudges")
        ?.isAvailable() ?: false

    pref.editorFor().putBoolean("ex_premium_nudges", featureAvailable)
    if (prefCommitChanges) pref.editorFor().commit()

    pref.editorFor().putBoolean("pro_tab_visibility", isProVisible)
    if (prefCommitChanges) pref.editorFor().commit()

    pref.editorFor().putBoolean("one_connect_nudges", isOneConnectEnabled)
    if (prefCommitChanges) pref.editorFor().commit()
}
