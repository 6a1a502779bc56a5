/*
 * Copies availability of android_release_review and its two plan turn-off sub-features into
 * boolean preferences under the same keys, each false when missing. The sub-features are not gated
 * by the parent, so a turn-off flag may be stored as true while android_release_review is false. A
 * commit follows each put only when prefCommitChanges is true.
 */
package app.featureflags

import app.featureflags2.FeatureFlagPreferences
import app.featureflags2.FeatureModel

fun writeReleaseReviewFlags(pref: FeatureFlagPreferences,
                                featureMap: Map<String, FeatureModel>,
                                prefCommitChanges: Boolean = false) {
    val feature = featureMap["android_release_review"]
    val featureAvailable = feature?.isAvailable() ?: false
    val isAndroidSmartPlanTurnOff = feature?.subFeatures?.get("android_smart_plan_turn_off")
        ?.isAvailable() ?: false
    val isAndroidLowCostPlanTurnOff = feature?.subFeatures?.get("android_low_cost_plan_turn_off")
        ?.isAvailable() ?: false

    pref.editorFor().putBoolean("android_release_review", featureAvailable)
    if (prefCommitChanges) pref.editorFor().commit()

    pref.editorFor().putBoolean("android_smart_plan_turn_off", isAndroidSmartPlanTurnOff)
    if (prefCommitChanges) pref.editorFor().commit()

    pref.editorFor().putBoolean("android_low_cost_plan_turn_off", isAndroidLowCostPlanTurnOff)
    if (prefCommitChanges) pref.editorFor().commit()
}
