/*
 * Stores the "detections_and_escalations" feature and two diet-plan-rating sub-features as three
 * boolean preferences, each defaulting to false, with a commit after each put only when
 * prefCommitChanges is true.
 */
package app.featureflags

import app.featureflags2.FeatureFlagPreferences
import app.featureflags2.FeatureModel

fun saveDetectionsEscalations(pref: FeatureFlagPreferences, featureMap: Map<String, FeatureModel>, prefCommitChanges: Boolean = false) {
    val detectionsAndEscalations = featureMap["detections_and_escalations"]
    var detectionsAndEscalationsEnable = false
    var dietPlanRatingEnable = false
    var dietPlanRatingOverflowMenuEnable = false
    detectionsAndEscalations?.let { featureData ->
        detectionsAndEscalationsEnable = featureData.isAvailable
        // Sub-features are consulted only for an available parent; with isAvailable false, both
        // rating keys are written false regardless of their own values.
        if (detectionsAndEscalationsEnable) {
            featureData.subFeatures["cp_diet_plan_rating"]?.let {
                dietPlanRatingEnable = it.isAvailable
            }
            featureData.subFeatures["cp_diet_plan_rating_overflow_menu"]?.let {
                dietPlanRatingOverflowMenuEnable = it.isAvailable
            }
        }
    }
    // All three keys are put on every call, even when the feature is absent from the map, in which
    // case each gets false.
    pref.editor().putBoolean("detections_and_escalations", detectionsAndEscalationsEnable)
    if (prefCommitChanges) pref.editor().commit()
    pref.editor().putBoolean("cp_diet_plan_rating", dietPlanRatingEnable)
    if (prefCommitChanges) pref.editor().commit()
    pref.editor().putBoolean("cp_diet_plan_rating_overflow_menu", dietPlanRatingOverflowMenuEnable)
    if (prefCommitChanges) pref.editor().commit()
}
