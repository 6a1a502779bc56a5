package com.obvivio.base.persistence

import android.content.Context
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference
import java.util.Calendar

/**
 * Times (milliseconds) of once-a-day analytics events and of the app's background syncs, in the
 * "event_pref" store; a missing time reads as 0.
 */
class EventPref private constructor(context: Context) : BaseSharedPreference(context, "event_pref") {

    companion object {
        private const val KEY_LAST_SYNC = "last_sync_ts"
        private const val KEY_FEED_SOURCES_SYNC = "feed_sources_last_sync_ts"
        private const val KEY_DB_UPDATED = "db_updated_ts"

        private val sharedInstance: EventPref by lazy { EventPref(BaseApplication.getContext()) }

        @JvmStatic
        fun getInstance(): EventPref = sharedInstance
    }

    /** When the event kept under [key] was last fired. */
    fun getLastFiredTime(key: String): Long = prefs.getLong(key, 0L)

    fun saveFiredTime(key: String) {
        editor.putLong(key, System.currentTimeMillis()).apply()
    }

    fun getLastSyncTime(): Long = prefs.getLong(KEY_LAST_SYNC, 0L)

    fun getLastSyncTimeMillis(): Long = getLastSyncTime()

    fun getLastSyncCalendar(): Calendar =
        Calendar.getInstance().apply { timeInMillis = getLastSyncTime() }

    fun markSynced() {
        editor.putLong(KEY_LAST_SYNC, System.currentTimeMillis()).apply()
    }

    fun getFeedSourcesSyncTime(): Long = prefs.getLong(KEY_FEED_SOURCES_SYNC, 0L)

    fun updateFeedSourcesSyncTime() {
        editor.putLong(KEY_FEED_SOURCES_SYNC, System.currentTimeMillis()).apply()
    }

    fun markDbUpdated() {
        editor.putLong(KEY_DB_UPDATED, System.currentTimeMillis()).apply()
    }
}
