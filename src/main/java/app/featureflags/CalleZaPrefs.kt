/*
 * Copies the "ixtevo_tags" availability and its "water_tag" sub-feature into two boolean
 * preferences, committing after each put only when prefCommitChanges is true.
 */
package app.featureflags

import app.featureflags2.FeatureFlagPreferences
import app.featureflags2.FeatureModel

/**
 * Both flags default to false, so a missing "ixtevo_tags" key disables tags and the water tag.
 */
fun saveCalleZa(pref: FeatureFlagPreferences, featureMap: Map<String, FeatureModel>, prefCommitChanges: Boolean = false) {
    val calleZa = featureMap["ixtevo_tags"]
    var calleZaEnable = false
    var mellaLorEnable = false
    
    calleZa?.let { featureData ->
        calleZaEnable = featureData.isAvailable
        // water_tag is read only when the parent is available, so a disabled parent stores false
        // for both keys even if water_tag itself is available.
        if (calleZaEnable) {
            featureData.subFeatures["water_tag"]?.let {
                mellaLorEnable = it.isAvailable
            }
        }
    }
    pref.editor().putBoolean("ixtevo_tags", calleZaEnable)
    if (prefCommitChanges) pref.editor().commit()
    pref.editor().putBoolean("water_tag", mellaLorEnable)
    if (prefCommitChanges) pref.editor().commit()
}
