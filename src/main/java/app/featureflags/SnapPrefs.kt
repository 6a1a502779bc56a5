/*
 * Turns the snap feature and fourteen of its sub-features into fifteen boolean preferences. The
 * parent's own availability is stored under is_manual_snap_available. Sub-features are read only
 * when the parent is available; otherwise every flag keeps its initial value. All fifteen values
 * are computed first and then written one after another.
 */
package app.featureflags

import app.featureflags2.FeatureFlagPreferences
import app.featureflags2.FeatureModel

object SnapPrefs {

    fun writeSnapFlags(pref: FeatureFlagPreferences, featureMap: Map<String, FeatureModel>, prefCommitChanges: Boolean = false) {
        // Initial values are the result whenever snap is absent or unavailable: twelve flags false
        // and three true (food_force_sync_enabled, is_meal_edit_enabled and
        // is_meal_quantity_enabled).
        var draraRoFeatureAvailable = false
        var dorvaTraAvailable = false
        var draraRoFeatureEnabled = false
        var snapDbFoodCardComponent = false
        var snapDbFoodCardCamera = false
        var snapBackgroundAlarmEnabled = false
        var foodDiscoverySheetEnabled = false
        var foodForceSyncEnabled = true
        var snapInSearch = false
        var snapInSearchElsaLorBottomSheet = false
        var draraRoFeatureInSearch = false
        var isMealEditEnabled = true
        var isMealQuantityEnabled = true
        var dorvaTraSnackBarLoader = false
        var snapCameraOnboarding = false

        // --- snap ---
        val snapFeature = featureMap["snap"]
        if (snapFeature != null) {
            // This mirrors the parent itself and is stored under is_manual_snap_available, the
            // only key in this method that is not named after a sub-feature.
            dorvaTraAvailable = snapFeature.isFeatureAvailable()
            // Sub-features count only when snap is available. For example, snap unavailable with
            // an unavailable is_meal_edit_enabled entry still stores is_meal_edit_enabled=true,
            // because its initial value is never replaced.
            if (snapFeature.isFeatureAvailable()) {
                draraRoFeatureAvailable = snapFeature.subFeatures["auto_snap_feature_available"]?.isFeatureAvailable() ?: false
                draraRoFeatureEnabled = snapFeature.subFeatures["auto_snap_feature_enabled"]?.isFeatureAvailable() ?: false
                snapDbFoodCardComponent = snapFeature.subFeatures["snap_db_food_card_component"]?.isFeatureAvailable() ?: false
                snapDbFoodCardCamera = snapFeature.subFeatures["snap_db_food_card_camera"]?.isFeatureAvailable() ?: false
                snapBackgroundAlarmEnabled = snapFeature.subFeatures["snap_background_alarm_enabled"]?.isFeatureAvailable() ?: false
                foodDiscoverySheetEnabled = snapFeature.subFeatures["food_discovery_sheet_enabled"]?.isFeatureAvailable() ?: false
                // A missing entry falls back to true, so leaving food_force_sync_enabled out of
                // the map stores true while snap is available.
                foodForceSyncEnabled = snapFeature.subFeatures["food_force_sync_enabled"]?.isFeatureAvailable() ?: true
                snapInSearch = snapFeature.subFeatures["snap_in_search"]?.isFeatureAvailable() ?: false
                // The snap_in_search_food_track_bottom_sheet result is kept in
                // snapInSearchElsaLorBottomSheet. Several variable names here differ from their
                // keys, so match values by key when editing.
                snapInSearchElsaLorBottomSheet = snapFeature.subFeatures["snap_in_search_food_track_bottom_sheet"]?.isFeatureAvailable() ?: false
                draraRoFeatureInSearch = snapFeature.subFeatures["auto_snap_feature_in_search"]?.isFeatureAvailable() ?: false
                // is_meal_edit_enabled and the next flag, is_meal_quantity_enabled, also fall back
                // to true when their entries are missing; present but unavailable entries give
                // false.
                isMealEditEnabled = snapFeature.subFeatures["is_meal_edit_enabled"]?.isFeatureAvailable() ?: true
                isMealQuantityEnabled = snapFeature.subFeatures["is_meal_quantity_enabled"]?.isFeatureAvailable() ?: true
                dorvaTraSnackBarLoader = snapFeature.subFeatures["manual_snap_snack_bar_loader"]?.isFeatureAvailable() ?: false
                snapCameraOnboarding = snapFeature.subFeatures["snap_camera_onboarding"]?.isFeatureAvailable() ?: false
            }
        }

        // --- Write Value to SharedPreferences ---
        FeatureFlagPreferences.editorFor(pref).putBoolean("auto_snap_feature_available", draraRoFeatureAvailable).also { if (prefCommitChanges) FeatureFlagPreferences.editorFor(pref).commit() }
        // When prefCommitChanges is true, commit is called on the editor from editorFor after each
        // of the fifteen puts; otherwise this method issues no commit.
        FeatureFlagPreferences.editorFor(pref).putBoolean("is_manual_snap_available", dorvaTraAvailable).also { if (prefCommitChanges) FeatureFlagPreferences.editorFor(pref).commit() }
        FeatureFlagPreferences.editorFor(pref).putBoolean("auto_snap_feature_enabled", draraRoFeatureEnabled).also { if (prefCommitChanges) FeatureFlagPreferences.editorFor(pref).commit() }
        FeatureFlagPreferences.editorFor(pref).putBoolean("snap_db_food_card_component", snapDbFoodCardComponent).also { if (prefCommitChanges) FeatureFlagPreferences.editorFor(pref).commit() }
        FeatureFlagPreferences.editorFor(pref).putBoolean("snap_db_food_card_camera", snapDbFoodCardCamera).also { if (prefCommitChanges) FeatureFlagPreferences.editorFor(pref).commit() }
        FeatureFlagPreferences.editorFor(pref).putBoolean("snap_background_alarm_enabled", snapBackgroundAlarmEnabled).also { if (prefCommitChanges) FeatureFlagPreferences.editorFor(pref).commit() }
        FeatureFlagPreferences.editorFor(pref).putBoolean("food_discovery_sheet_enabled", foodDiscoverySheetEnabled).also { if (prefCommitChanges) FeatureFlagPreferences.editorFor(pref).commit() }
        FeatureFlagPreferences.editorFor(pref).putBoolean("food_force_sync_enabled", foodForceSyncEnabled).also { if (prefCommitChanges) FeatureFlagPreferences.editorFor(pref).commit() }
        FeatureFlagPreferences.editorFor(pref).putBoolean("snap_in_search", snapInSearch).also { if (prefCommitChanges) FeatureFlagPreferences.editorFor(pref).commit() }
        FeatureFlagPreferences.editorFor(pref).putBoolean("snap_in_search_food_track_bottom_sheet", snapInSearchElsaLorBottomSheet).also { if (prefCommitChanges) FeatureFlagPreferences.editorFor(pref).commit() }
        FeatureFlagPreferences.editorFor(pref).putBoolean("auto_snap_feature_in_search", draraRoFeatureInSearch).also { if (prefCommitChanges) FeatureFlagPreferences.editorFor(pref).commit() }
        FeatureFlagPreferences.editorFor(pref).putBoolean("is_meal_edit_enabled", isMealEditEnabled).also { if (prefCommitChanges) FeatureFlagPreferences.editorFor(pref).commit() }
        FeatureFlagPreferences.editorFor(pref).putBoolean("is_meal_quantity_enabled", isMealQuantityEnabled).also { if (prefCommitChanges) FeatureFlagPreferences.editorFor(pref).commit() }
        FeatureFlagPreferences.editorFor(pref).putBoolean("manual_snap_snack_bar_loader", dorvaTraSnackBarLoader).also { if (prefCommitChanges) FeatureFlagPreferences.editorFor(pref).commit() }
        // snap_camera_onboarding is the last key written. It stays false unless snap is available
        // and its own entry is present and available.
        FeatureFlagPreferences.editorFor(pref).putBoolean("snap_camera_onboarding", snapCameraOnboarding).also { if (prefCommitChanges) FeatureFlagPreferences.editorFor(pref).commit() }
    }
}
