package app.featureflags

import app.featureflags2.FeatureFlagPreferences
import app.featureflags2.FeatureModel

/**
 * Maps server feature state onto one stored key. Only the nested subfeature is read, so the
 * `help_and_support` parent's own `isAvailable` never affects the result.
 */
object EmailVerificationPrefs {

    /**
     * Writes the resolved value of the `email_verification_enabled` feature toggle
     * into [pref]. The value is read from the `help_and_support` feature's
     * subfeature tree; all branches collapse to a single `putBoolean` write.
     *
     * - `help_and_support` present + subfeature present: uses the subfeature's
     *   `isAvailable` value.
     * - `help_and_support` present + subfeature absent: defaults to `false`.
     * - `help_and_support` absent: defaults to `false`.
     */
    fun applyEmailVerificationPrefs(
        pref: FeatureFlagPreferences,
        featureMap: Map<String, FeatureModel>,
        prefCommitChanges: Boolean = false,
    ) {
        // A missing parent, a missing subfeature and a subfeature with `isAvailable == false` all
        // store `false`; the three cases cannot be told apart afterwards.
        val emailVerificationEnabled = featureMap["help_and_support"]
            ?.subFeatures
            ?.get("email_verification_enabled")
            ?.isAvailable ?: false

        pref.editor().putBoolean("email_verification_enabled", emailVerificationEnabled)
        // Without a commit the write stays pending in the shared editor until some later commit or
        // apply.
        if (prefCommitChanges) pref.editor().commit()
    }
}
