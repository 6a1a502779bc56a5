/*
 * Reads and writes rating-prompt state in the private "dashboard_rating_pref" shared preferences:
 * a fetch timestamp, a last-feedback timestamp, a rating-enabled flag, a Play dialog flag and a
 * stored config JSON. Getters read live from the preferences on each access, and setters write a
 * single key each.
 */
package app.userrating.data

import com.google.gson.JsonObject
import android.content.Context
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference

/**
 * The preferences are opened when an instance is created, so BaseApplication must already be
 * available by then.
 */
class UserRatingPrefs internal constructor() : BaseSharedPreference(
    BaseApplication.getInstance().getSharedPreferences("dashboard_rating_pref", Context.MODE_PRIVATE)
) {

    /**
     * Returns -1 when no fetch timestamp has been stored.
     */
    val apiFetchTimestamp: Long
        get() = prefs.getLong(API_FETCH_TIMESTAMP, -1)

    val lastFeedbackTimestamp: Long
        get() = prefs.getLong(LAST_FEEDBACK_TIMESTAMP, -1L)

    /**
     * Rating defaults to enabled when unset, while the Play dialog below defaults to disabled.
     */
    val isRatingEnabled: Boolean
        get() = prefs.getBoolean(IS_ENABLED, true)

    val isPlayDialogEnabled: Boolean
        get() = prefs.getBoolean(IS_PLAY_DIALOG_ENABLED, false)

    fun setApiFetchTimestamp(apiFetchTimestamp: Long) {
        editor.putLong(API_FETCH_TIMESTAMP, apiFetchTimestamp).apply()
    }

    fun setRatingEnabled(value: Boolean) {
        editor.putBoolean(IS_ENABLED, value).apply()
    }

    fun setPlayDialogEnabled(value: Boolean) {
        // Unlike the other setters, commit writes synchronously on the calling thread, so the
        // value is on disk when this returns.
        editor.putBoolean(IS_PLAY_DIALOG_ENABLED, value).commit()
    }

    fun setLastFeedbackTimestamp(value: Long) {
        editor.putLong(LAST_FEEDBACK_TIMESTAMP, value).apply()
    }

    companion object {
        private const val API_FETCH_TIMESTAMP = "api_fetch_timestamp"
        private const val IS_ENABLED = "is_enabled"
        private const val IS_PLAY_DIALOG_ENABLED = "is_play_dialog_enabled"
        private const val LAST_FEEDBACK_TIMESTAMP = "last_feedback_timestamp"
    }

    /**
     * Keeps the kill-switch config as JSON text under "user_rating_config"; a null config removes it.
     */
    fun setUserRatingConfig(config: JsonObject?) {
        if (config == null) {
            editor.remove("user_rating_config").apply()
        } else {
            editor.putString("user_rating_config", config.toString()).apply()
        }
    }
}
