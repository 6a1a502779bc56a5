package requestconfig

import android.content.Context
import com.obvivio.base.BaseSharedPreference

/**
 * The sync flags that the health (measurement) logs raise after an upload, kept in the
 * "request_config" preferences: the log data changed, and a sync with the server is still to run.
 * Written for LogItemCache, its only caller.
 */
class RequestConfigBuilder(context: Context) :
    BaseSharedPreference(context.applicationContext, "request_config") {

    fun setDataChanged(changed: Boolean) {
        editor.putBoolean(KEY_DATA_CHANGED, changed).apply()
    }

    fun setSyncPending(pending: Boolean) {
        editor.putBoolean(KEY_SYNC_PENDING, pending).apply()
    }

    private companion object {
        const val KEY_DATA_CHANGED = "measurement_data_changed"
        const val KEY_SYNC_PENDING = "measurement_sync_pending"
    }
}
