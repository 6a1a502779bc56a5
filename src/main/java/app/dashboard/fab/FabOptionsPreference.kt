/*
 * Stores floating-action-button options as JSON in a private shared-preferences file, along with
 * the time they were fetched, an open counter and the time of the last open. setFabOptions stamps
 * the fetch time and resets the counter to zero. isOptionsStale compares that stamp with the
 * options' expiresIn seconds. recordFabOpen stamps the open time and increments the counter.
 */
package app.dashboard.fab

import android.content.Context
import app.fab.FabOptions
import com.obvivio.base.BaseSharedPreference
import java.util.concurrent.TimeUnit

class FabOptionsPreference(context: Context) : BaseSharedPreference(context.getSharedPreferences("DashboardOptionsPreference",
    Context.MODE_PRIVATE)) {

    val openCount: Int
        get() = prefs.getInt("fab_open_count", 0)

    val fabOptions: FabOptions?
        get() {
            val optionsJson = prefs.getString("fab_options", null)
            if (optionsJson.isNullOrBlank()) {
                return null
            }
            return gson.fromJson(optionsJson, FabOptions::class.java)
        }

    val openTimestamp: Long
        get() = prefs.getLong("fab_open_timestamp", 0)

    /** Returns the timestamp when the FAB options were last fetched */
    val optionsFetchedTimestamp: Long
        get() = prefs.getLong("fab_options_fetched_timestamp", 0)

    fun hasCallbackFab(): Boolean {
        val fabOptions = fabOptions ?: return false
        return "callback_fab" == fabOptions.type
    }

    fun setFabOptions(fabOptions: FabOptions?) {
        if (fabOptions == null) {
            editor.remove("fab_options")
        } else {
            editor.putString("fab_options", gson.toJson(fabOptions))
        }
        // This step runs even when the options are removed, so clearing them also counts as a
        // fetch and restarts the open count.
        editor.putLong("fab_options_fetched_timestamp", System.currentTimeMillis())
            .putInt("fab_open_count", 0)
            .apply()
    }

    fun isOptionsStale(): Boolean {
        val optionsFetchedTimestamp = optionsFetchedTimestamp
        val expiresInSec = fabOptions?.expiresIn ?: 0L

        val elapsedTime = System.currentTimeMillis() - optionsFetchedTimestamp
        val optionsElapsedTimeSec = TimeUnit.MILLISECONDS.toSeconds(elapsedTime)

        // The options are stale when they are missing, were never fetched, or are older than
        // expiresIn. For example, options fetched 90 seconds ago with expiresIn 60 are stale. A
        // null expiresIn counts as 0, so stale once a full second has elapsed.
        return fabOptions == null || optionsFetchedTimestamp <= 0 || optionsElapsedTimeSec > expiresInSec
    }

    fun recordFabOpen() {
        editor.putLong("fab_open_timestamp", System.currentTimeMillis()).apply()
        val fabOpenCount = openCount
        editor.putInt("fab_open_count", fabOpenCount + 1).apply()
    }
}
