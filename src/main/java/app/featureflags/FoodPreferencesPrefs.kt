/*
 * Stores only the "preferred_cuisine" sub-feature of "food_preferences" as a boolean preference,
 * defaulting to true. The parent's own isAvailable is never read, so a disabled parent with an
 * available sub-feature still stores true.
 */
package app.featureflags

import app.featureflags2.FeatureFlagPreferences
import app.featureflags2.FeatureModel

fun saveFoodPreferences(pref: FeatureFlagPreferences, featureMap: Map<String, FeatureModel>, prefCommitChanges: Boolean = false) {
    val foodPreferences = featureMap["food_preferences"]
    var preferredCuisineEnable = true
    
    foodPreferences?.let { featureData ->
        featureData.subFeatures["preferred_cuisine"]?.let {
            preferredCuisineEnable = it.isAvailable
        }
    }
    pref.editor().putBoolean("preferred_cuisine", preferredCuisineEnable)
    if (prefCommitChanges) pref.editor().commit()
}
