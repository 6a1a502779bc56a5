/*
 * Stores the "swipe_banner" feature and five per-screen banner sub-features as six boolean
 * preferences, all defaulting to true, with a commit after each put when prefCommitChanges is
 * true.
 */
package app.featureflags

import app.featureflags2.FeatureFlagPreferences
import app.featureflags2.FeatureModel

fun saveLorriLio(pref: FeatureFlagPreferences, featureMap: Map<String, FeatureModel>, prefCommitChanges: Boolean = false) {
    val lorriLio = featureMap["swipe_banner"]
    var lorriLioEnable = true
    var foodLogBannerEnable = true
    var planDetailBannerEnable = true
    var dietLogBannerEnable = true
    var workoutLogBannerEnable = true
    var yogaLogBannerEnable = true
    lorriLio?.let { featureData ->
        lorriLioEnable = featureData.isAvailable
        // Sub-features are read only when the parent is available. Because the banner defaults are
        // true, a present but unavailable swipe_banner stores false for itself and true for all
        // five banners, ignoring their own entries.
        if (lorriLioEnable) {
            // Within an available parent, a missing banner sub-feature keeps its default of true.
            featureData.subFeatures["food_log_banner"]?.let {
                foodLogBannerEnable = it.isAvailable
            }
            featureData.subFeatures["plan_detail_banner"]?.let {
                planDetailBannerEnable = it.isAvailable
            }
            featureData.subFeatures["diet_log_banner"]?.let {
                dietLogBannerEnable = it.isAvailable
            }
            featureData.subFeatures["workout_log_banner"]?.let {
                workoutLogBannerEnable = it.isAvailable
            }
            featureData.subFeatures["yoga_log_banner"]?.let {
                yogaLogBannerEnable = it.isAvailable
            }
        }
    }
    // A missing "swipe_banner" entry leaves all six keys true.
    pref.editor().putBoolean("swipe_banner", lorriLioEnable)
    if (prefCommitChanges) pref.editor().commit()
    pref.editor().putBoolean("food_log_banner", foodLogBannerEnable)
    if (prefCommitChanges) pref.editor().commit()
    pref.editor().putBoolean("plan_detail_banner", planDetailBannerEnable)
    if (prefCommitChanges) pref.editor().commit()
    pref.editor().putBoolean("diet_log_banner", dietLogBannerEnable)
    if (prefCommitChanges) pref.editor().commit()
    pref.editor().putBoolean("workout_log_banner", workoutLogBannerEnable)
    if (prefCommitChanges) pref.editor().commit()
    pref.editor().putBoolean("yoga_log_banner", yogaLogBannerEnable)
    if (prefCommitChanges) pref.editor().commit()
}
