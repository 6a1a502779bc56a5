/*
 * Maps the stored profile email and the email-verification feature flag to integer state codes,
 * one method for the current email and one for a proposed new email. Both methods read the
 * preferences fresh on each call and keep no state of their own.
 */
package com.obvivio.basic.help_and_support.utils

import app.featureflags2.FeatureFlagPreferences
import com.obvivio.base.utils.AppPreferences
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ProfileUtils

class EmailVerificationStatus(private val profile: AppPreferences,
                              private val faPreference: FeatureFlagPreferences) {

    // 3: no real email linked, 1: verification pending, 2: otherwise
    fun resolveVerificationState(): Int {
        val isNotAddedEmail = ObvivioUtils.isEmpty(profile.email)
        val isFakeEmail = ProfileUtils.isFakeEmailId(profile.email)
        val isEmailVerified = profile.isUserEmailVerified
        val isEmailVerificationEnabled = faPreference.emailVerificationEnabled

        // A missing or fake email wins over the flag, so with no email the result is 3 even when
        // verification is enabled and the user is unverified.
        return if (isNotAddedEmail || isFakeEmail) {
            3
        } else if (isEmailVerificationEnabled && !isEmailVerified) {
            1
        } else {
            2
        }
    }

    // 4: needs verification, 5: changed without verification, 6: otherwise
    fun resolveEmailChangeState(newEmail: String): Int {
        val isEmailIdentical = newEmail.equals(profile.email, ignoreCase = true)
        val isEmailVerificationEnabled = faPreference.emailVerificationEnabled
        val isEmailVerified = profile.isUserEmailVerified

        // Example: flag on, same email but unverified gives 4; flag off and a different email
        // gives 5; flag off and the same email gives 6.
        return if (isEmailVerificationEnabled && (!isEmailIdentical || !isEmailVerified)) {
            4
        } else if (!isEmailVerificationEnabled && !isEmailIdentical) {
            5
        } else {
            6
        }
    }
}
