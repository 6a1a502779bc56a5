/*
 * Keeps a first-time flag, a show-steps flag and a sync token in a private shared preferences file
 * named "steps_preference", through the base class's getPrefs and getEditor.
 */
package app.prefs

import android.content.Context
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp

class StepsPreferences(context: Context = ObvivioApp.getInstance()) : BaseSharedPreference(
    context.getSharedPreferences(
        "steps_preference",
        Context.MODE_PRIVATE
    )
) {
    private val IS_FIRST_TIME = "is_first_time"
    private val IS_SHOW_STEPS = "is_show_steps"
    private val STEPS_SYNC_TOKEN = "steps_sync_token"

    /**
     * Reports true until markFirstTimeDone stores false.
     */
    fun isFirstTime(): Boolean {
        return getPrefs().getBoolean(IS_FIRST_TIME, true)
    }

    fun setShowSteps(done: Boolean) {
        getEditor().putBoolean(IS_SHOW_STEPS, done).apply()
    }

    fun isShowSteps(): Boolean {
        return getPrefs().getBoolean(IS_SHOW_STEPS, false)
    }

    fun markFirstTimeDone() {
        getEditor().putBoolean(IS_FIRST_TIME, false).apply()
    }

    /**
     * Returns 0 when no token has been stored.
     */
    fun getStepsSyncToken(): Long {
        return getPrefs().getLong(STEPS_SYNC_TOKEN, 0)
    }

    fun setStepsSyncToken(token: Long) {
        getEditor().putLong(STEPS_SYNC_TOKEN, token).apply()
    }

    companion object
}
