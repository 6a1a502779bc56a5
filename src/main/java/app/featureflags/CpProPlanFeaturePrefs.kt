/*
 * Stores availability of cp_pro_plan and its address_collection sub-feature as two boolean
 * preferences, false when either is absent. The sub-feature is not gated by the parent flag.
 * Commits follow each put only when prefCommitChanges is true.
 */
package app.featureflags

import app.featureflags2.FeatureFlagPreferences
import app.featureflags2.FeatureModel

fun writeCpProPlanFlags(pref: FeatureFlagPreferences,
                                    featureMap: Map<String, FeatureModel>,
                                    prefCommitChanges: Boolean = false) {
    val feature = featureMap["cp_pro_plan"]
    val featureAvailable = feature?.isAvailable() ?: false
    val isAddressCollectionEnabled = feature?.subFeatures?.get("address_collection")
        ?.isAvailable() ?: false

    pref.editorFor().putBoolean("cp_pro_plan", featureAvailable)
    if (prefCommitChanges) pref.editorFor().commit()

    pref.editorFor().putBoolean("address_collection", isAddressCollectionEnabled)
    if (prefCommitChanges) pref.editorFor().commit()
}
