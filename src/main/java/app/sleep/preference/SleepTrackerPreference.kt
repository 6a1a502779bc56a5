package app.sleep.preference

import android.content.Context
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference

/**
 * Sleep tracker state kept in the "sleep_tracker" preferences: the sync token of the last sleep
 * log sync and whether a sync has finished once.
 */
class SleepTrackerPreference(context: Context) :
    BaseSharedPreference(context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)) {

    /** Empty until the first sync saves one. */
    var syncToken: String
        get() = prefs.getString(KEY_SYNC_TOKEN, "") ?: ""
        set(value) = editor.putString(KEY_SYNC_TOKEN, value).apply()

    var hasSynced: Boolean
        get() = prefs.getBoolean(KEY_HAS_SYNCED, false)
        set(value) = editor.putBoolean(KEY_HAS_SYNCED, value).apply()

    companion object {
        private const val PREF_NAME = "sleep_tracker"
        private const val KEY_SYNC_TOKEN = "sync_token"
        private const val KEY_HAS_SYNCED = "has_synced"

        @Volatile
        private var instance: SleepTrackerPreference? = null

        @JvmStatic
        fun getInstance(): SleepTrackerPreference =
            instance ?: synchronized(this) {
                instance ?: SleepTrackerPreference(BaseApplication.getInstance()).also { instance = it }
            }
    }
}
