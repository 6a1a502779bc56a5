package com.obvivio.basic.persistence

import android.content.Context
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference

/**
 * The corporate programme's settings for this user: whether the dashboard shows the corporate
 * banner.
 */
class CorporatePreference private constructor(context: Context) :
    BaseSharedPreference(context, "corporate_pref") {

    /** Off until the banner is turned on for the user. */
    fun isCorporateBannerEnabled(): Boolean = prefs.getBoolean(KEY_BANNER_ENABLED, false)

    fun setCorporateBannerEnabled(enabled: Boolean): CorporatePreference {
        editor.putBoolean(KEY_BANNER_ENABLED, enabled)
        return this
    }

    companion object {
        private const val KEY_BANNER_ENABLED = "corporate_banner_enabled"

        @Volatile
        private var instance: CorporatePreference? = null

        @JvmStatic
        fun getInstance(): CorporatePreference =
            instance ?: synchronized(this) {
                instance ?: CorporatePreference(BaseApplication.getContext()).also { instance = it }
            }
    }
}
