/*
 * Maps the cgm feature and six of its sub-features to boolean preferences under matching keys,
 * writing them in a fixed order. Safe calls turn a missing cgm entry or sub-feature into a default
 * instead of a failure. That default is false, except for the two libre_pro_scan flags. A commit
 * follows each put only when prefCommitChanges is true.
 */
package app.featureflags

import app.featureflags2.FeatureFlagPreferences
import app.featureflags2.FeatureModel

fun writeCgmFlags(pref: FeatureFlagPreferences,
                  featureMap: Map<String, FeatureModel>,
                  prefCommitChanges: Boolean = false) {
    val feature = featureMap["cgm"]
    val featureAvailable = feature?.isAvailable() ?: false
    // Sub-feature values are stored as read and not combined with featureAvailable, so calibration
    // can be stored as true while cgm is false.
    val isCalibrationEnabled = feature?.subFeatures?.get("calibration")
        ?.isAvailable() ?: false
    val isCalibrationTestEnabled = feature?.subFeatures?.get("calibration_test_user")
        ?.isAvailable() ?: false
    val isCalibrationApiEnabled = feature?.subFeatures?.get("calibration_api_enabled")
        ?.isAvailable() ?: false
    val isCgmOffsetEnabled = feature?.subFeatures?.get("cgm_offset")
        ?.isAvailable() ?: false
    // This defaults to true, as does the next flag, so with no cgm entry at all both scan flags
    // are still written as true.
    val isLibreProScanEnabled = feature?.subFeatures?.get("libre_pro_scan")
        ?.isAvailable() ?: true
    val isLibreProScanOptimisedEnabled =
        feature?.subFeatures?.get("libre_pro_scan_optimised")
            ?.isAvailable() ?: true

    pref.editorFor().putBoolean("cgm", featureAvailable)
    if (prefCommitChanges) pref.editorFor().commit()

    pref.editorFor().putBoolean("calibration", isCalibrationEnabled)
    if (prefCommitChanges) pref.editorFor().commit()

    pref.editorFor().putBoolean("calibration_test_user", isCalibrationTestEnabled)
    if (prefCommitChanges) pref.editorFor().commit()

    pref.editorFor().putBoolean("calibration_api_enabled", isCalibrationApiEnabled)
    if (prefCommitChanges) pref.editorFor().commit()

    pref.editorFor().putBoolean("cgm_offset", isCgmOffsetEnabled)
    if (prefCommitChanges) pref.editorFor().commit()

    pref.editorFor().putBoolean("libre_pro_scan", isLibreProScanEnabled)
    if (prefCommitChanges) pref.editorFor().commit()

    pref.editorFor().putBoolean("libre_pro_scan_optimised", isLibreProScanOptimisedEnabled)
    if (prefCommitChanges) pref.editorFor().commit()
}
