/*
 * Persists consent-prompt skip state in the private "consent_pref" preferences file: when the
 * prompt was last skipped, how many days a skip lasts, when a config sync was last skipped, and a
 * delete-account flag. Each setter writes one key through the inherited editor with apply(), and
 * each getter reads it back from prefs with a fixed fallback when the key was never stored.
 */
package com.obvivio.basic.consent.data.datasource

import android.content.Context
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp

/**
 * The preferences file is opened once at construction through the application singleton, so that
 * instance must already exist before this class is created.
 */
class ConsentSharedPreference : BaseSharedPreference(
    ObvivioApp.getInstance().getSharedPreferences("consent_pref", Context.MODE_PRIVATE)
) {

    fun setLastSkippedTs(ts: Long) {
        editor.putLong(LAST_SKIPPED_TS, ts).apply()
    }

    fun getLastSkippedTs(): Long {
        // Reads 0 when nothing is stored, so an unset value looks like a skip at the epoch.
        return prefs.getLong(LAST_SKIPPED_TS, 0)
    }

    /**
     * default = 1
     */
    fun setSkipForDays(skipDayCount: Int) {
        editor.putInt(SKIP_FOR_DAYS, skipDayCount).apply()
    }

    fun getSkipForDays(): Int {
        return prefs.getInt(SKIP_FOR_DAYS, 1)
    }

    fun setLastSkippedConfigSyncTs(ts: Long) {
        editor.putLong(LAST_SKIPPED_CONFIG_SYNC_TS, ts).apply()
    }

    /**
     * Reads 0 when unset, just like the last skip timestamp.
     */
    fun getLastSkippedConfigSyncTs(): Long {
        return prefs.getLong(LAST_SKIPPED_CONFIG_SYNC_TS, 0)
    }

    fun setDeleteAccAction(value: Boolean) {
        editor.putBoolean(DELETE_ACCOUNT_ACTION, value).apply()
    }

    companion object {
        private const val LAST_SKIPPED_TS = "last_skipped_ts"
        private const val LAST_SKIPPED_CONFIG_SYNC_TS = "last_skipped_config_sync_ts"
        private const val SKIP_FOR_DAYS = "skip_for_days"
        private const val DELETE_ACCOUNT_ACTION: String = "delete_acc_action"
    }
}
