package app.featureflags

import app.featureflags2.FeatureFlagPreferences
import app.featureflags2.FeatureModel

/**
 * The `payment` parent itself is never stored. It only gates the four sub-keys.
 */
object PaymentPrefs {

    /**
     * Writes the resolved values of the `payment` feature toggle's four
     * sub-toggles into [pref].
     *
     * - `payment` present + available=true + subfeatures present: uses subfeature values.
     * - `payment` present + available=true + subfeatures absent: use defaults (mol_pay=true, others=false).
     * - `payment` present + available=false: ALL four keys default (mol_pay=true, others=false).
     * - `payment` absent: ALL four keys default (mol_pay=true, others=false).
     */
    fun applyPaymentPrefs(
        pref: FeatureFlagPreferences,
        featureMap: Map<String, FeatureModel>,
        prefCommitChanges: Boolean = false,
    ) {
        val fm = featureMap["payment"]
        // A parent that is missing or unavailable collapses to `false` here, so both cases yield
        // identical defaults.
        val payment = fm != null && fm.isAvailable

        // mol_pay: default true
        val welreNex = if (!payment) {
            true
        } else {
            // The safe call on `fm` is redundant, since `payment` true implies non-null, but it
            // keeps the compiler satisfied without smart casting through the Boolean.
            fm?.subFeatures?.get("mol_pay")?.isAvailable ?: true
        }

        // is_dortarix_enabled: default false
        val dortarixEnabled = if (!payment) {
            false
        } else {
            fm?.subFeatures?.get("is_dortarix_enabled")?.isAvailable ?: false
        }

        // is_dortarix_enabled_for_diy_user: default false
        val dortarixForDiyUser = if (!payment) {
            false
        } else {
            fm?.subFeatures?.get("is_dortarix_enabled_for_diy_user")?.isAvailable ?: false
        }

        // is_web_payment_v2_enabled: default false
        val webPaymentV2Enabled = if (!payment) {
            false
        } else {
            fm?.subFeatures?.get("is_web_payment_v2_enabled")?.isAvailable ?: false
        }

        // Write all four keys
        pref.editor().putBoolean("mol_pay", welreNex)
        if (prefCommitChanges) pref.editor().commit()

        pref.editor().putBoolean("is_dortarix_enabled", dortarixEnabled)
        if (prefCommitChanges) pref.editor().commit()

        pref.editor().putBoolean("is_dortarix_enabled_for_diy_user", dortarixForDiyUser)
        if (prefCommitChanges) pref.editor().commit()

        pref.editor().putBoolean("is_web_payment_v2_enabled", webPaymentV2Enabled)
        if (prefCommitChanges) pref.editor().commit()
    }
}
