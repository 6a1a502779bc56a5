/*
 * Keeps custom-meal settings in a private preference file: whether onboarding is still pending,
 * the paging token for meal sync, and feature switches. One shared instance is built from the
 * application object the first time instance is read. Reads fall back to defaults when a key was
 * never written: onboarding on, feature on, token "0". Every setter writes with apply.
 */
package meals

import android.content.Context
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp

/**
 * Shared preferences for custom meals: onboarding state, sync token and feature flags.
 */
class CustomMealPreferences(context: Context) : BaseSharedPreference(
    context.getSharedPreferences(PREFERENCE_DB, Context.MODE_PRIVATE)
) {

    companion object {
        private const val PREFERENCE_DB = "pref_my_meals"
        private const val PREF_ON_BOARDING_IS_ON = "on_boarding"
        /**
         * Delegates to the holder object, so the instance is built lazily, only when first read.
         */
        val instance: CustomMealPreferences by lazy { InstanceHolder.instance }
        private const val STORE_MEALS_SYNC_TOKEN = "key_meals_sync_token"
        private const val CUSTOM_MEAL_FEATURE_ENABLED = "custom_meal_feature_enabled"
        private const val PREF_CUSTOM_MEAL_SIMPLE_MERGE = "custom_meal_simple_merge_enabled"
    }

    private object InstanceHolder {
        val instance = CustomMealPreferences(ObvivioApp.getInstance())
    }

    /**
     * True until a sync has stored a token, because "0" is also the default syncToken returns when
     * nothing is stored.
     */
    val isSyncTokenEmpty: Boolean
        get() = syncToken == "0"

    var isCustomMealFeatureEnabled: Boolean
        get() = prefs.getBoolean(CUSTOM_MEAL_FEATURE_ENABLED, true)
        set(value) {
            editor.putBoolean(CUSTOM_MEAL_FEATURE_ENABLED, value).apply()
        }

    var syncToken: String
        get() = prefs.getString(STORE_MEALS_SYNC_TOKEN, "0") ?: "0"
        set(value) {
            editor.putString(STORE_MEALS_SYNC_TOKEN, value).apply()
        }

    /**
     * Once onboarding has been shown, marks it done and hides the pulse highlight.
     */
    fun setOnBoardingShown(isObShown: Boolean) {
        // Passing false writes nothing, so onboarding can only move from pending to done here. Any
        // exception while writing is reported rather than thrown.
        if (isObShown) {
            try {
                markOnBoardingDone()
                setPulseHighlightVisible(false)
            } catch (e: Exception) {
                CrashReporter.logException(e)
            }
        }
    }

    fun markOnBoardingDone() {
        editor.putBoolean(PREF_ON_BOARDING_IS_ON, false).apply()
    }


    /**
     * Reads true until markOnBoardingDone has stored false.
     */
    val isOnBoarding: Boolean
        get() = prefs.getBoolean(PREF_ON_BOARDING_IS_ON, true)

    fun setPulseHighlightVisible(canShow: Boolean) {
        editor.putBoolean("pulse_highlight_show", canShow).apply()
    }

    /**
     * Stores whether the simple merge for custom meals is enabled.
     */
    fun setCustomMealSimpleMergeEnabled(isEnabled: Boolean) {
        editor.putBoolean(PREF_CUSTOM_MEAL_SIMPLE_MERGE, isEnabled).apply()
    }

}
