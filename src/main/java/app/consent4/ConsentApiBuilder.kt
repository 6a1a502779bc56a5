package app.consent4

import android.content.Context
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp

/**
 * Stored in the private "consent_pref" file. Every setter writes with apply(), so reads see the
 * new value at once while the disk write finishes later.
 */
class ConsentApiBuilder : BaseSharedPreference(
        ObvivioApp.getInstance().getSharedPreferences("consent_pref", Context.MODE_PRIVATE)
) {
    fun setLastSkippedTs(ts: Long) {
        editor.putLong("last_skipped_ts", ts).apply()
    }


    /**
     * To get day count for which consent should be
     * skipped. Defaults to 1.
     */
    fun getSkipForDays(): Int {
        return prefs.getInt("skip_for_days", 1)
    }

    /**
     * To set day count for which consent should be
     * skipped.
     */
    fun setSkipForDays(skipDayCount: Int) {
        editor.putInt("skip_for_days", skipDayCount).apply()
    }

    fun getLastSkippedTs(): Long {
        // 0 means no skip has been recorded yet.
        return prefs.getLong("last_skipped_ts", 0)
    }

    fun getLastSkippedConfigSyncTs(): Long {
        return prefs.getLong("last_skipped_config_sync_ts", 0)
    }

    fun setLastSkippedConfigSyncTs(ts: Long) {
        editor.putLong("last_skipped_config_sync_ts", ts).apply()
    }

    fun setDeleteAccountAction(action: Boolean) {
        editor.putBoolean("delete_acc_action", action).apply()
    }
}
