package com.obvivio.weight_tracker.data.offline

import android.content.Context
import com.obvivio.base.BaseSharedPreference

/**
 * Flags raised when a weight log is saved on the device: [isDataChanged] marks local weight data
 * that changed since the last read, [isRefreshNeeded] that weight screens must reload.
 */
class OfflineWeightPreference(context: Context) :
    BaseSharedPreference(context.applicationContext, "offline_weight_pref") {

    fun setDataChanged(changed: Boolean) {
        editor.putBoolean(KEY_DATA_CHANGED, changed).apply()
    }

    fun isDataChanged(): Boolean = prefs.getBoolean(KEY_DATA_CHANGED, false)

    fun setRefreshNeeded(needed: Boolean) {
        editor.putBoolean(KEY_REFRESH_NEEDED, needed).apply()
    }

    fun isRefreshNeeded(): Boolean = prefs.getBoolean(KEY_REFRESH_NEEDED, false)

    private companion object {
        const val KEY_DATA_CHANGED = "weight_data_changed"
        const val KEY_REFRESH_NEEDED = "weight_refresh_needed"
    }
}
