package com.obvivio.base.persistence

import android.content.Context
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference

/**
 * Last-sync timestamps (milliseconds) of the smaller server fetches, in the "bucket_preferences"
 * store. A fetch stamps its time after a success and reads it back to decide whether it is due;
 * a missing stamp reads as 0, so the first fetch always runs. [getLastSyncTime] is the stamp that
 * [updateLastSyncTime], [setLastSyncTime], [markBannersUpdated] and [markDiyPlansSynced] write.
 */
class BucketPreferences private constructor(context: Context) :
    BaseSharedPreference(context, "bucket_preferences") {

    companion object {
        private const val KEY_LAST_SYNC = "last_sync_ts"
        private const val KEY_WEEKLY_REPORT_SYNC = "weekly_report_last_sync_ts"
        private const val KEY_REMINDER_FETCH = "reminder_fetch_ts"
        private const val KEY_DASHBOARD_HOOKS_SYNC = "dashboard_hooks_last_sync_ts"

        private val sharedInstance: BucketPreferences by lazy { BucketPreferences(BaseApplication.getContext()) }

        @JvmStatic
        fun getInstance(): BucketPreferences = sharedInstance
    }

    /** The stamp stored under [key], 0 when none. */
    fun get(key: String): Long = prefs.getLong(key, 0L)

    fun getTimestamp(key: String): Long = get(key)

    fun getString(key: String): Long = get(key)

    /** Stamps [key] with the current time. */
    fun updateTimestamp(key: String) {
        editor.putLong(key, System.currentTimeMillis()).apply()
    }

    @get:JvmName("lastSyncTime")
    val lastSyncTime: Long
        get() = get(KEY_LAST_SYNC)

    fun getLastSyncTime(): Long = get(KEY_LAST_SYNC)

    fun updateLastSyncTime() = updateTimestamp(KEY_LAST_SYNC)

    fun setLastSyncTime() = updateTimestamp(KEY_LAST_SYNC)

    fun markBannersUpdated() = updateTimestamp(KEY_LAST_SYNC)

    fun markDiyPlansSynced() = updateTimestamp(KEY_LAST_SYNC)

    fun getWeeklyReportSyncTime(): Long = get(KEY_WEEKLY_REPORT_SYNC)

    fun updateWeeklyReportSyncTime() = updateTimestamp(KEY_WEEKLY_REPORT_SYNC)

    fun setReminderFetchTime(timeInMillis: Long) {
        editor.putLong(KEY_REMINDER_FETCH, timeInMillis).apply()
    }

    val dashboardHooksSyncTime: Long
        get() = get(KEY_DASHBOARD_HOOKS_SYNC)

    fun updateDashboardHooksSyncTime() = updateTimestamp(KEY_DASHBOARD_HOOKS_SYNC)
}
