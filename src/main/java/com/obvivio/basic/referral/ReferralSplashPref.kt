/*
 * Stores referral splash settings, an enabled flag and an Int count, in the private
 * pref_referral_splash preferences file. The first getInstance call forces the companion's lazy
 * value, which reads the instance from SingletonHolder. That holder builds its single instance
 * when it is first accessed. Each write commits through the base class editor right away.
 */
package com.obvivio.basic.referral

import android.content.Context
import android.content.SharedPreferences

import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp

/**
 * Shared Preferences for referral splash
 *
 */
class ReferralSplashPref private constructor(preference: SharedPreferences) :
    BaseSharedPreference(preference) {

    companion object {
        /**
         * The first call to getInstance reads the app's shared preferences file, so ObvivioApp
         * must already be set up by then.
         */
        private val instanceLazy: Lazy<ReferralSplashPref> = lazy {
            SingletonHolder.getInstance()
        }

        fun getInstance(): ReferralSplashPref {
            return instanceLazy.value
        }

        private const val KEY_IS_REFERRAL_SPLASH_ENABLED = "is_referral_splash_enabled"
        private const val KEY_REFERRAL_SPLASH_SHOWN_FOOD_TRACK_COUNT =
            "referral_splash_shown_food_track_count"
    }

    /**
     * Kotlin initializes this object on its first access, so the preferences file is opened only
     * then and only once.
     */
    private object SingletonHolder {
        private val instance = ReferralSplashPref(
            ObvivioApp.getInstance().getSharedPreferences(
                "pref_referral_splash",
                Context.MODE_PRIVATE
            )
        )

        fun getInstance(): ReferralSplashPref {
            return instance
        }
    }

    /**
     * This property is backed by the food track count key and reads 0 until a value has been
     * stored.
     */
    var elsaLorCount: Int
        get() = prefs.getInt(KEY_REFERRAL_SPLASH_SHOWN_FOOD_TRACK_COUNT, 0)
        set(foodLogCount) {
            editor.putInt(KEY_REFERRAL_SPLASH_SHOWN_FOOD_TRACK_COUNT, foodLogCount).commit()
        }

    fun setReferralSplashEnabled(isReferralSplashEnabled: Boolean) {
        editor.putBoolean(KEY_IS_REFERRAL_SPLASH_ENABLED, isReferralSplashEnabled).commit()
    }
}
