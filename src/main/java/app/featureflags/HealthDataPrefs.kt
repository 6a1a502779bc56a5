/*
 * Turns the "health_data" feature and three sub-features into four boolean preferences. The parent
 * defaults to true while the source filter, other trackers and passive glucose tracking default to
 * false, so a map without "health_data" enables only the parent key.
 */
package app.featureflags

import app.featureflags2.FeatureFlagPreferences
import app.featureflags2.FeatureModel

fun saveHealthData(pref: FeatureFlagPreferences, featureMap: Map<String, FeatureModel>, prefCommitChanges: Boolean = false) {
    val healthData = featureMap["health_data"]
    var healthDataEnable = true
    var healthDataSourceFilterEnable = false
    var healthDataOtherTrackersEnable = false
    var bloodGlucosePassiveTrackingEnable = false
    
    healthData?.let { featureData ->
        healthDataEnable = featureData.isAvailable
        
        // Sub-features are read regardless of the parent's value, so health_data false does not
        // clear an available sub-feature.
        featureData.subFeatures["health_data_source_filter"]?.let { sourceFilter ->
            healthDataSourceFilterEnable = sourceFilter.isAvailable
        }
        
        featureData.subFeatures["health_data_other_trackers"]?.let { otherTrackers ->
            healthDataOtherTrackersEnable = otherTrackers.isAvailable
        }
        
        featureData.subFeatures["blood_glucose_passive_tracking"]?.let { glucoseTracking ->
            bloodGlucosePassiveTrackingEnable = glucoseTracking.isAvailable
        }
    }
    
    pref.editor().putBoolean("health_data", healthDataEnable)
    // Commit is called after each put only when prefCommitChanges is true.
    if (prefCommitChanges) pref.editor().commit()
    pref.editor().putBoolean("health_data_source_filter", healthDataSourceFilterEnable)
    if (prefCommitChanges) pref.editor().commit()
    pref.editor().putBoolean("health_data_other_trackers", healthDataOtherTrackersEnable)
    if (prefCommitChanges) pref.editor().commit()
    pref.editor().putBoolean("blood_glucose_passive_tracking", bloodGlucosePassiveTrackingEnable)
    if (prefCommitChanges) pref.editor().commit()
}
