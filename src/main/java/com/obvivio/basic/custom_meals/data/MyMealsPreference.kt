/*
 * Stores custom-meal settings in a private shared-preferences file: onboarding state, a pulse
 * highlight flag, a sync token and two feature switches. Writes go through the base class editor
 * and are applied asynchronously, while reads use prefs with fallback defaults. One process-wide
 * instance is created lazily through Holder.
 */
package com.obvivio.basic.custom_meals.data

import android.content.Context
import com.obvivio.base.BaseSharedPreference
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.ObvivioApp

class MyMealsPreference(context: Context) :
    BaseSharedPreference(
        context.getSharedPreferences(
            PREF_NAME, Context.MODE_PRIVATE
        )
    ) {

    /**
     * Marks the current on boarding as completed
     */
    fun markOnBoardingDone() {
        // Onboarding is stored as a pending flag, so done is written as false and
        // isOnBoardingPending then stops returning its default true.
        getEditor().putBoolean(KEY_ON_BOARDING, false).apply()
    }

    /**
     * Retrieves the current stored sync token
     *
     * @return syncToken
     */
    fun getSyncToken(): String {
        // Yields "0" both when the key is absent and when a null string was stored.
        return prefs.getString(KEY_SYNC_TOKEN, "0") ?: "0"
    }

    fun isOnBoardingPending(): Boolean {
        // Defaults to true, so onboarding counts as pending until markOnBoardingDone runs.
        return prefs.getBoolean(KEY_ON_BOARDING, true)
    }

    fun setCustomMealEnabled(isEnabled: Boolean) {
        getEditor().putBoolean(KEY_FEATURE, isEnabled).apply()
    }

    fun setSimpleMergeEnabled(isEnabled: Boolean) {
        getEditor().putBoolean(KEY_SIMPLE_MERGE, isEnabled).apply()
    }

    /**
     * Stores the given Sync token to preference
     *
     * @param syncToken
     */
    fun setSyncToken(syncToken: String) {
        getEditor().putString(KEY_SYNC_TOKEN, syncToken).apply()
    }

    fun finishOnBoarding(isObShown: Boolean) {
        // Nothing is written unless the onboarding was shown.
        if (isObShown) {
            // An exception from either write is logged and swallowed, so callers never see it.
            try {
                markOnBoardingDone()
                setPulseHighlightShown(false)
            } catch (e: Exception) {
                ErrorLogger.logException(e)
            }
        }
    }

    fun setPulseHighlightShown(canShow: Boolean) {
        getEditor().putBoolean(KEY_PULSE_ANIM, canShow).apply()
    }

    // Holds the single instance, created on first access
    private object Holder {
        val instance = MyMealsPreference(ObvivioApp.getInstance())
    }

    companion object {
        private const val PREF_NAME = "pref_my_meals"
        private const val KEY_ON_BOARDING = "on_boarding"
        private const val KEY_PULSE_ANIM = "pulse_highlight_show"
        private const val KEY_SYNC_TOKEN = "key_meals_sync_token"
        private const val KEY_FEATURE = "custom_meal_feature_enabled"
        private const val KEY_SIMPLE_MERGE = "custom_meal_simple_merge_enabled"
        /**
         * The first getInstance call builds the preference from ObvivioApp.getInstance(), so the
         * application instance must be available by then.
         */
        private val instance: Lazy<MyMealsPreference> = lazy {
            Holder.instance
        }

        fun getInstance(): MyMealsPreference {
            return instance.value
        }
    }
}
