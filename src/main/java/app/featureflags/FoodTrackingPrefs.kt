/*
 * Maps the "food_tracking" feature and four sub-features onto five boolean preferences, committing
 * after each put only when prefCommitChanges is true.
 */
package app.featureflags

import app.featureflags2.FeatureFlagPreferences
import app.featureflags2.FeatureModel

fun saveFoodTracking(pref: FeatureFlagPreferences, featureMap: Map<String, FeatureModel>, prefCommitChanges: Boolean = false) {
    val foodTracking = featureMap["food_tracking"]
    // The parent and "ifl" default to true; the meal-type calorie editing, insights FAB and
    // auto-keyboard flags default to false, so they need an explicit available entry to turn on.
    var foodTrackingEnable = true
    var iflEnable = true
    var isMealTypeCalorieEditingEnabledAndroid = false
    var foodInsightsFabEnable = false
    var iflAutoKeyboardEnable = false
    
    foodTracking?.let { featureData ->
        foodTrackingEnable = featureData.isAvailable
        
        // Each sub-feature is looked up independently of the parent's availability; with
        // food_tracking false and ifl true, the stored values are false and true.
        featureData.subFeatures["ifl"]?.let { ifl ->
            iflEnable = ifl.isAvailable
        }
        
        featureData.subFeatures["is_meal_type_calorie_editing_enabled_android"]?.let { mealTypeEditing ->
            isMealTypeCalorieEditingEnabledAndroid = mealTypeEditing.isAvailable
        }
        
        featureData.subFeatures["food_insights_fab"]?.let { fab ->
            foodInsightsFabEnable = fab.isAvailable
        }
        
        featureData.subFeatures["ifl_auto_keyboard"]?.let { autoKeyboard ->
            iflAutoKeyboardEnable = autoKeyboard.isAvailable
        }
    }

    pref.editor().putBoolean("food_tracking", foodTrackingEnable)
    if (prefCommitChanges) pref.editor().commit()
    pref.editor().putBoolean("ifl", iflEnable)
    if (prefCommitChanges) pref.editor().commit()
    pref.editor().putBoolean("is_meal_type_calorie_editing_enabled_android", isMealTypeCalorieEditingEnabledAndroid)
    if (prefCommitChanges) pref.editor().commit()
    pref.editor().putBoolean("food_insights_fab", foodInsightsFabEnable)
    if (prefCommitChanges) pref.editor().commit()
    pref.editor().putBoolean("ifl_auto_keyboard", iflAutoKeyboardEnable)
    if (prefCommitChanges) pref.editor().commit()
}
