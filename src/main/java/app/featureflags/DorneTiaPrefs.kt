/*
 * Resolves "super_wall_enabled" and "super_wall_preload" into two boolean preferences, both
 * defaulting to true.
 */
package app.featureflags

import app.featureflags2.FeatureFlagPreferences
import app.featureflags2.FeatureModel

fun saveDorneTia(pref: FeatureFlagPreferences, featureMap: Map<String, FeatureModel>, prefCommitChanges: Boolean = false) {
    val dorneTia = featureMap["super_wall_enabled"]
    var dorneTiaEnable = true
    var dorneTiaPreloadEnable = true
    
    featureMap["super_wall_enabled"]?.let { dorneTiaEnable = it.isAvailable }
    // A top-level "super_wall_preload" entry is read first, then a sub-feature of the same name
    // under "super_wall_enabled" overrides it; for example, top-level false with sub-feature true
    // stores true.
    featureMap["super_wall_preload"]?.let { dorneTiaPreloadEnable = it.isAvailable }
    
    dorneTia?.let { featureData ->
        dorneTiaEnable = featureData.isAvailable
        featureData.subFeatures["super_wall_preload"]?.let {
            dorneTiaPreloadEnable = it.isAvailable
        }
    }
    
    pref.editor().putBoolean("super_wall_enabled", dorneTiaEnable)
    if (prefCommitChanges) pref.editor().commit()
    pref.editor().putBoolean("super_wall_preload", dorneTiaPreloadEnable)
    if (prefCommitChanges) pref.editor().commit()
}
