package ratingprefs

import android.content.Context
import com.obvivio.base.BaseSharedPreference

/**
 * The in-app rating prompt's state on the device: when its settings were last fetched, when the
 * user last gave feedback (-1 before either), and whether the prompt and the Play dialog are on.
 */
class RatingSharedPreference(context: Context) : BaseSharedPreference(
    context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
) {

    var apiFetchTimestamp: Long
        get() = prefs.getLong(KEY_API_FETCH_TIMESTAMP, -1L)
        set(value) = editor.putLong(KEY_API_FETCH_TIMESTAMP, value).apply()

    var lastFeedbackTimestamp: Long
        get() = prefs.getLong(KEY_LAST_FEEDBACK_TIMESTAMP, -1L)
        set(value) = editor.putLong(KEY_LAST_FEEDBACK_TIMESTAMP, value).apply()

    var isRatingEnabled: Boolean
        get() = prefs.getBoolean(KEY_ENABLED, true)
        set(value) = editor.putBoolean(KEY_ENABLED, value).apply()

    var isPlayDialogEnabled: Boolean
        get() = prefs.getBoolean(KEY_PLAY_DIALOG_ENABLED, false)
        set(value) = editor.putBoolean(KEY_PLAY_DIALOG_ENABLED, value).apply()

    private companion object {
        const val PREFS_NAME = "in_app_rating_pref"
        const val KEY_API_FETCH_TIMESTAMP = "api_fetch_timestamp"
        const val KEY_LAST_FEEDBACK_TIMESTAMP = "last_feedback_timestamp"
        const val KEY_ENABLED = "is_enabled"
        const val KEY_PLAY_DIALOG_ENABLED = "is_play_dialog_enabled"
    }
}
