package com.obvivio.basic.referral

import com.google.gson.JsonObject
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference

/**
 * The user's referral code and the referral config that the feature availability sync receives
 * from the server (FeatureAvailabilityUtils.saveKillSwitchData). The code is written by [save];
 * a null config removes the stored one.
 */
class ReferralPreference private constructor() : BaseSharedPreference(BaseApplication.AppComponentHolder.getContext(), PREF_NAME) {

    var referralCode: String? = prefs.getString(KEY_REFERRAL_CODE, null)

    fun save() {
        editor.putString(KEY_REFERRAL_CODE, referralCode).apply()
    }

    /** The ~feature of the Branch link the app was opened from. */
    fun setReferralFeature(feature: String) {
        editor.putString(KEY_REFERRAL_FEATURE, feature).apply()
    }

    /** The referring Branch params (JSON) of an app referral link. */
    fun setReferralParams(params: String?) {
        editor.putString(KEY_REFERRAL_PARAMS, params).apply()
    }

    fun setPartnerReferral(isPartner: Boolean) {
        editor.putBoolean(KEY_PARTNER_REFERRAL, isPartner).apply()
    }

    fun setReferralConfig(config: JsonObject?) {
        saveObjectOrClear(KEY_REFERRAL_CONFIG, config).applyChanges()
    }

    companion object {
        private const val PREF_NAME = "pref_referral"
        private const val KEY_REFERRAL_CODE = "referral_code"
        private const val KEY_REFERRAL_CONFIG = "referral_config"
        private const val KEY_REFERRAL_FEATURE = "referral_feature"
        private const val KEY_REFERRAL_PARAMS = "referral_params"
        private const val KEY_PARTNER_REFERRAL = "partner_referral"

        private val instanceLazy = lazy { ReferralPreference() }

        @JvmStatic
        fun getInstance(): ReferralPreference = instanceLazy.value
    }
}
