/*
 * Copies "weight_tracking" and its "health_app_weight_tracking" sub-feature into two boolean
 * preferences; the parent defaults to true and the health-app flag to false.
 */
package app.featureflags

import app.featureflags2.FeatureFlagPreferences
import app.featureflags2.FeatureModel

fun saveWeightTracking(pref: FeatureFlagPreferences, featureMap: Map<String, FeatureModel>, prefCommitChanges: Boolean = false) {
    val weightTracking = featureMap["weight_tracking"]
    var weightTrackingEnable = true
    var healthAppWeightTrackingEnable = false
    
    weightTracking?.let { featureData ->
        weightTrackingEnable = featureData.isAvailable
        
        // The sub-feature is read regardless of the parent's value, so weight_tracking false with
        // the sub-feature available stores false and true.
        featureData.subFeatures["health_app_weight_tracking"]?.let { healthApp ->
            healthAppWeightTrackingEnable = healthApp.isAvailable
        }
    }
    
    pref.editor().putBoolean("weight_tracking", weightTrackingEnable)
    if (prefCommitChanges) pref.editor().commit()
    pref.editor().putBoolean("health_app_weight_tracking", healthAppWeightTrackingEnable)
    if (prefCommitChanges) pref.editor().commit()
}
