package app.featureflags

import app.featureflags2.FeatureFlagPreferences
import app.featureflags2.FeatureModel

/**
 * Only an explicit `isAvailable == false` turns the recommendation off. A missing entry keeps it
 * on.
 */
object PlanRecommendationPrefs {

    /**
     * Writes the resolved values of the `plan_recommendation` feature toggle
     * and its `quick_flow_enabled` sub-toggle into [pref].
     *
     * - `plan_recommendation` absent: plan_recommendation=true, quick_flow_enabled=false.
     * - `plan_recommendation` present + available=true + subfeature present:
     *   plan_recommendation=true, quick_flow_enabled=subfeature isAvailable.
     * - `plan_recommendation` present + available=true + subfeature absent:
     *   plan_recommendation=true, quick_flow_enabled=false.
     * - `plan_recommendation` present + available=false: both keys false.
     */
    fun applyPlanRecommendationPrefs(
        pref: FeatureFlagPreferences,
        featureMap: Map<String, FeatureModel>,
        prefCommitChanges: Boolean = false,
    ) {
        val planRecommendation = featureMap["plan_recommendation"]

        // Resolve plan_recommendation value
        val planRecommendationValue = if (planRecommendation == null) {
            true
        } else {
            planRecommendation.isAvailable
        }

        // Resolve quick_flow_enabled value
        val quickFlowEnabledValue = if (planRecommendation == null) {
            false
        } else if (!planRecommendation.isAvailable) {
            false
        } else {
            // available == true — read from subfeature tree
            planRecommendation.subFeatures["quick_flow_enabled"]?.isAvailable ?: false
        }

        // Write plan_recommendation, commit if flag true
        pref.editor().putBoolean("plan_recommendation", planRecommendationValue)
        if (prefCommitChanges) pref.editor().commit()

        // Write quick_flow_enabled, commit if flag true
        pref.editor().putBoolean("quick_flow_enabled", quickFlowEnabledValue)
        if (prefCommitChanges) pref.editor().commit()
    }
}
