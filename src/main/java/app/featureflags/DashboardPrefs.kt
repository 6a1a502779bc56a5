/*
 * Reads food_insights from the nested path dashboard_customization, then card_ui, then
 * food_insights, and stores it as one boolean under the key food_insights.
 */
package app.featureflags

import app.featureflags2.FeatureFlagPreferences
import app.featureflags2.FeatureModel

object DashboardPrefs {

    fun writeDashboardFlags(pref: FeatureFlagPreferences, featureMap: Map<String, FeatureModel>, prefCommitChanges: Boolean = false) {
        // Starts true, so a missing entry at any level of the nested path stores true; only a
        // present food_insights entry that is unavailable stores false.
        var foodInsightsEnabled = true

        // --- 1. dashboard_customization ---
        val dashboardFeature = featureMap["dashboard_customization"]
        
        if (dashboardFeature != null) {
            val cardUiFeature = dashboardFeature.subFeatures["card_ui"]
            if (cardUiFeature != null) {
                val foodInsightsSubFeature = cardUiFeature.subFeatures["food_insights"]
                if (foodInsightsSubFeature != null) {
                    // Only this entry's own availability is read; the availability of
                    // dashboard_customization and card_ui is never checked.
                    foodInsightsEnabled = foodInsightsSubFeature.isFeatureAvailable()
                }
            }
        }

        // --- Write Value to SharedPreferences ---
        FeatureFlagPreferences.editorFor(pref).putBoolean("food_insights", foodInsightsEnabled).also { if (prefCommitChanges) FeatureFlagPreferences.editorFor(pref).commit() }
        
    }
}
