/*
 * Stores step-screen flags and a step sync token in the private "steps_preference"
 * SharedPreferences file. Reads go through prefs and writes go through editor with apply(). Each
 * getter returns a fixed default when its key was never written.
 */
package com.obvivio.basic.cgm.data.preferences

import android.content.Context
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp

class StepsPreference @JvmOverloads constructor(
    context: Context = ObvivioApp.getInstance()
) : BaseSharedPreference(context.getSharedPreferences(PREF_STEPS, Context.MODE_PRIVATE)) {

    /**
     * Defaults to true, so this reports true until markFirstTimeShown stores false.
     */
    fun isFirstTime(): Boolean = prefs.getBoolean(KEY_IS_FIRST_TIME_SHOWN, true)

    fun markFirstTimeShown() {
        editor.putBoolean(KEY_IS_FIRST_TIME_SHOWN, false).apply()
    }

    fun isShowSteps(): Boolean {
        return prefs.getBoolean(KEY_IS_SHOW_STEPS, false)
    }

    /**
     * Returns 0 when no token has been stored yet.
     */
    fun getStepsSyncToken(): Long {
        return prefs.getLong(KEY_STEPS_SYNC_TOKEN, 0)
    }

    fun setShowSteps(done: Boolean) {
        editor.putBoolean(KEY_IS_SHOW_STEPS, done).apply()
    }

    fun setStepsSyncToken(value: Long) {
        editor.putLong(KEY_STEPS_SYNC_TOKEN, value).apply()
    }

    companion object {
        private const val PREF_STEPS = "steps_preference"
        private const val KEY_IS_FIRST_TIME_SHOWN = "is_first_time"
        private const val KEY_IS_SHOW_STEPS = "is_show_steps"
        private const val KEY_STEPS_SYNC_TOKEN = "steps_sync_token"
    }
}
