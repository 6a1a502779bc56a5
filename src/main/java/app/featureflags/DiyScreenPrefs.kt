/*
 * Turns the diy_screen feature and thirteen of its sub-features into thirteen boolean preferences,
 * each stored under its sub-feature's name. Sub-features are read only while diy_screen is
 * available. If diy_screen is present but unavailable, every flag except diy_workout_set_search is
 * set false. If diy_screen is absent, every flag keeps its initial value. All values are settled
 * before any preference is written.
 */
package app.featureflags

import app.featureflags2.FeatureFlagPreferences
import app.featureflags2.FeatureModel

object DiyScreenPrefs {

    fun writeDiyScreenFlags(pref: FeatureFlagPreferences, featureMap: Map<String, FeatureModel>, prefCommitChanges: Boolean = false) {
        // These initial values are the result when diy_screen is missing from the map: twelve
        // flags false and diy_workout_set_search true.
        var isDiyFtFlowEnabled = false
        var isDiyLockOnClickEnabled = false
        var isDiyConsultationScreenEnabled = false
        var isDiyStripeFlowEnabled = false
        var isDiyDefaultHomeTabEnabled = false
        var isPelsaNoSetEnabled = false
        var isDiyIsUserStudioEligibleEnabled = false
        // This is the only flag that starts true. It stays true when diy_screen is missing, when
        // it is unavailable, and when it is available but has no diy_workout_set_search entry.
        var isPelsaNoSetSearchEnabled = true
        var isDiyPremiumDietPlanEnabled = false
        var isDiyPremiumWorkoutPlanEnabled = false
        var isDiySwapFoodEnabled = false
        var isDiyFoodClickAbTestEnabled = false
        var isDiyFrequentlyTrackedEnabled = false

        // --- diy_screen ---
        val diyFeature = featureMap["diy_screen"]
        if (diyFeature != null) {
            // The parent gates its children: a sub-feature's own availability counts only when
            // diy_screen itself is available.
            if (diyFeature.isFeatureAvailable()) {
                isDiyFtFlowEnabled = diyFeature.subFeatures["diy_ft_flow"]?.isFeatureAvailable() ?: false
                isDiyLockOnClickEnabled = diyFeature.subFeatures["diy_lock_on_click"]?.isFeatureAvailable() ?: false
                isDiyConsultationScreenEnabled = diyFeature.subFeatures["diy_consultation_screen"]?.isFeatureAvailable() ?: false
                isDiyStripeFlowEnabled = diyFeature.subFeatures["diy_stripe_flow"]?.isFeatureAvailable() ?: false
                isDiyDefaultHomeTabEnabled = diyFeature.subFeatures["diy_default_home_tab"]?.isFeatureAvailable() ?: false
                // The diy_workout_set result is held in isPelsaNoSetEnabled and written back under
                // the key diy_workout_set.
                isPelsaNoSetEnabled = diyFeature.subFeatures["diy_workout_set"]?.isFeatureAvailable() ?: false
                isDiyIsUserStudioEligibleEnabled = diyFeature.subFeatures["diy_is_user_studio_eligible"]?.isFeatureAvailable() ?: false
                // Unlike the other sub-features, a missing diy_workout_set_search entry falls back
                // to true. An entry that is present but unavailable still yields false.
                isPelsaNoSetSearchEnabled = diyFeature.subFeatures["diy_workout_set_search"]?.isFeatureAvailable() ?: true
                isDiyPremiumDietPlanEnabled = diyFeature.subFeatures["diy_premium_diet_plan"]?.isFeatureAvailable() ?: false
                isDiyPremiumWorkoutPlanEnabled = diyFeature.subFeatures["diy_premium_workout_plan"]?.isFeatureAvailable() ?: false
                isDiySwapFoodEnabled = diyFeature.subFeatures["diy_swap_food_enabled"]?.isFeatureAvailable() ?: false
                isDiyFoodClickAbTestEnabled = diyFeature.subFeatures["diy_food_click_ab_test_enabled"]?.isFeatureAvailable() ?: false
                isDiyFrequentlyTrackedEnabled = diyFeature.subFeatures["diy_frequently_tracked_enabled"]?.isFeatureAvailable() ?: false
            } else {
                // Main feature off: sub-flags are off, except workout set search, which keeps its default
                isDiyFtFlowEnabled = false
                isDiyLockOnClickEnabled = false
                isDiyConsultationScreenEnabled = false
                isDiyStripeFlowEnabled = false
                isDiyDefaultHomeTabEnabled = false
                isPelsaNoSetEnabled = false
                isDiyIsUserStudioEligibleEnabled = false
                isDiyPremiumDietPlanEnabled = false
                isDiyPremiumWorkoutPlanEnabled = false
                isDiySwapFoodEnabled = false
                isDiyFoodClickAbTestEnabled = false
                // Each value set in this branch equals its initial value, so a
                // present-but-unavailable diy_screen and an absent one store the same thirteen
                // flags. If a default is changed, this branch has to be kept in step with it.
                isDiyFrequentlyTrackedEnabled = false
            }
        }

        // --- Write Value to SharedPreferences ---
        FeatureFlagPreferences.editorFor(pref).putBoolean("diy_ft_flow", isDiyFtFlowEnabled).also { if (prefCommitChanges) FeatureFlagPreferences.editorFor(pref).commit() }
        // When prefCommitChanges is true, commit is called on the editor from editorFor after each
        // of the thirteen puts; otherwise this method issues no commit.
        FeatureFlagPreferences.editorFor(pref).putBoolean("diy_lock_on_click", isDiyLockOnClickEnabled).also { if (prefCommitChanges) FeatureFlagPreferences.editorFor(pref).commit() }
        FeatureFlagPreferences.editorFor(pref).putBoolean("diy_consultation_screen", isDiyConsultationScreenEnabled).also { if (prefCommitChanges) FeatureFlagPreferences.editorFor(pref).commit() }
        FeatureFlagPreferences.editorFor(pref).putBoolean("diy_stripe_flow", isDiyStripeFlowEnabled).also { if (prefCommitChanges) FeatureFlagPreferences.editorFor(pref).commit() }
        FeatureFlagPreferences.editorFor(pref).putBoolean("diy_default_home_tab", isDiyDefaultHomeTabEnabled).also { if (prefCommitChanges) FeatureFlagPreferences.editorFor(pref).commit() }
        FeatureFlagPreferences.editorFor(pref).putBoolean("diy_workout_set", isPelsaNoSetEnabled).also { if (prefCommitChanges) FeatureFlagPreferences.editorFor(pref).commit() }
        FeatureFlagPreferences.editorFor(pref).putBoolean("diy_is_user_studio_eligible", isDiyIsUserStudioEligibleEnabled).also { if (prefCommitChanges) FeatureFlagPreferences.editorFor(pref).commit() }
        // Stores true unless diy_screen is available and its diy_workout_set_search entry is
        // present and unavailable.
        FeatureFlagPreferences.editorFor(pref).putBoolean("diy_workout_set_search", isPelsaNoSetSearchEnabled).also { if (prefCommitChanges) FeatureFlagPreferences.editorFor(pref).commit() }
        FeatureFlagPreferences.editorFor(pref).putBoolean("diy_premium_diet_plan", isDiyPremiumDietPlanEnabled).also { if (prefCommitChanges) FeatureFlagPreferences.editorFor(pref).commit() }
        FeatureFlagPreferences.editorFor(pref).putBoolean("diy_premium_workout_plan", isDiyPremiumWorkoutPlanEnabled).also { if (prefCommitChanges) FeatureFlagPreferences.editorFor(pref).commit() }
        FeatureFlagPreferences.editorFor(pref).putBoolean("diy_swap_food_enabled", isDiySwapFoodEnabled).also { if (prefCommitChanges) FeatureFlagPreferences.editorFor(pref).commit() }
        FeatureFlagPreferences.editorFor(pref).putBoolean("diy_food_click_ab_test_enabled", isDiyFoodClickAbTestEnabled).also { if (prefCommitChanges) FeatureFlagPreferences.editorFor(pref).commit() }
        FeatureFlagPreferences.editorFor(pref).putBoolean("diy_frequently_tracked_enabled", isDiyFrequentlyTrackedEnabled).also { if (prefCommitChanges) FeatureFlagPreferences.editorFor(pref).commit() }
    }
}
