/*
 * Reads two standalone terms-consent flags and an opt_out feature tree, storing each as a boolean
 * preference. The consent flags default to false. The tree has three levels: data_export and
 * delete_account sit under opt_out, and web_delete_account sits under delete_account. Children are
 * read only when opt_out exists and is available; otherwise they keep their initial false values.
 * All seven keys are written in every case, each followed by a commit when prefCommitChanges is
 * true.
 */
package app.featureflags

import app.featureflags2.FeatureFlagPreferences
import app.featureflags2.FeatureModel

fun writeTermsConsentFlags(pref: FeatureFlagPreferences,
                               featureMap: Map<String, FeatureModel>,
                               prefCommitChanges: Boolean = false) {
    val existingFeature = featureMap["terms_consent_existing_user_v2"]?.let {
        it.isAvailable()
    } ?: false
    pref.editorFor().putBoolean("terms_consent_existing_user_v2", existingFeature)
    if (prefCommitChanges) pref.editorFor().commit()

    val newFeature = featureMap["terms_consent_new_user_v2"]?.let {
        it.isAvailable()
    } ?: false
    pref.editorFor().putBoolean("terms_consent_new_user_v2", newFeature)
    if (prefCommitChanges) pref.editorFor().commit()

    val optOutFeature = featureMap["opt_out"]
    val optOutEnabled = optOutFeature?.isAvailable() ?: false

    var isDataExportEnabled = false
    var isDeleteAccountEnabled = false
    var isWebDeleteAccountEnabled = false

    // Sub features are only read while opt-out is on; web deletion hangs under account deletion
    if (optOutFeature != null && optOutEnabled) {
        isDataExportEnabled = optOutFeature.subFeatures["data_export"]
            ?.isAvailable() ?: false

        val deleteAccountFeature = optOutFeature.subFeatures["delete_account"]
        // If delete_account is absent, both it and web_delete_account stay false.
        // web_delete_account is read without checking delete_account's own availability, so it can
        // be stored as true while delete_account is false.
        if (deleteAccountFeature != null) {
            isDeleteAccountEnabled = deleteAccountFeature.isAvailable()
            isWebDeleteAccountEnabled = deleteAccountFeature.subFeatures["web_delete_account"]
                ?.isAvailable() ?: false
        }
    }
    pref.editorFor().putBoolean("opt_out", optOutEnabled)
    if (prefCommitChanges) pref.editorFor().commit()
    pref.editorFor().putBoolean("data_export", isDataExportEnabled)
    if (prefCommitChanges) pref.editorFor().commit()
    pref.editorFor().putBoolean("delete_account", isDeleteAccountEnabled)
    if (prefCommitChanges) pref.editorFor().commit()
    pref.editorFor().putBoolean("web_delete_account", isWebDeleteAccountEnabled)
    if (prefCommitChanges) pref.editorFor().commit()
}
