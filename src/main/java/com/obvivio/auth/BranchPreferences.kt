package com.obvivio.auth

import android.content.SharedPreferences
import com.obvivio.base.persistence.AppConfigPreference

/**
 * Stores what a Branch link brought in: the campaign it came from, its referring params (as JSON
 * text) and whether the signup it leads to must be verified. The app config preference extends it,
 * so these values share that file; it extends the base module's config preference, which the app's
 * hooks hand out as the persistence store.
 */
open class BranchPreferences(prefs: SharedPreferences) : AppConfigPreference(prefs) {

    var campaign: String?
        get() = getStringPref(KEY_CAMPAIGN, null)
        set(value) = setStringPref(KEY_CAMPAIGN, value).applyChanges()

    var referringParams: String?
        get() = getStringPref(KEY_REFERRING_PARAMS, null)
        set(value) = setStringPref(KEY_REFERRING_PARAMS, value).applyChanges()

    var signupVerificationRequired: Boolean
        get() = getBooleanPref(KEY_SIGNUP_VERIFICATION_REQUIRED, false)
        set(value) = setBooleanPref(KEY_SIGNUP_VERIFICATION_REQUIRED, value).applyChanges()

    /** The identity the launcher hands to Branch for a verified user. */
    val userIdentity: String?
        get() = getStringPref(KEY_USER_IDENTITY, null)

    companion object {
        private const val KEY_CAMPAIGN = "branch_campaign"
        private const val KEY_REFERRING_PARAMS = "branch_referring_params"
        private const val KEY_SIGNUP_VERIFICATION_REQUIRED = "branch_signup_verification_required"
        private const val KEY_USER_IDENTITY = "branch_user_identity"
    }
}
