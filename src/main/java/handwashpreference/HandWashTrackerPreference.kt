package handwashpreference

import android.content.Context
import com.obvivio.base.BaseSharedPreference

/**
 * The hand wash tracker's settings on the device: whether its onboarding was shown, the daily
 * goal of washes and the server date of the last log sync.
 */
class HandWashTrackerPreference(context: Context) : BaseSharedPreference(
    context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
) {

    var isSetupShown: Boolean
        get() = prefs.getBoolean(KEY_SETUP_SHOWN, false)
        set(value) = editor.putBoolean(KEY_SETUP_SHOWN, value).apply()

    /** The daily goal of washes; [DEFAULT_GOAL] until one is set. */
    var goal: Int
        get() = prefs.getInt(KEY_GOAL, DEFAULT_GOAL)
        set(value) = editor.putInt(KEY_GOAL, value).apply()

    /** The server's date of the last sync; null before the first one. */
    var lastSyncDate: String?
        get() = prefs.getString(KEY_LAST_SYNC_DATE, null)
        set(value) = editor.putString(KEY_LAST_SYNC_DATE, value).apply()

    companion object {
        private const val PREFS_NAME = "hand_wash_tracker_preference"
        private const val KEY_SETUP_SHOWN = "is_setup_shown"
        private const val KEY_GOAL = "goal"
        private const val KEY_LAST_SYNC_DATE = "last_sync_date"

        /** Eight washes a day, the goal the screen's chart is laid out around. */
        const val DEFAULT_GOAL = 8
    }
}
