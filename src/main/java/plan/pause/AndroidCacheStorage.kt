/*
 * Caches the last PauseSummary as JSON in a private preferences file, together with the time it
 * was saved. Saving null clears both entries, and shouldRefresh uses the presence of readable data
 * and the saved timestamp to decide whether a new fetch is due.
 */
package plan.pause

import android.content.Context
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.SyncTimeUtils
import com.obvivio.base.BaseSharedPreference
import pause.model.PauseSummary

class AndroidCacheStorage(context: Context) : BaseSharedPreference(
    context.getSharedPreferences(
        PLAN_PAUSE_PREF_NAME,
        Context.MODE_PRIVATE
    )
) {

    companion object {
        private const val PLAN_PAUSE_PREF_NAME = "plan_pause_preference"

        private const val PLAN_PAUSE_DATA = "plan_pause_data"
        private const val PLAN_PAUSE_DATA_FETCHED_TIMESTAMP = "plan_pause_data_fetched_timestamp"
    }

    fun getPlanPauseData(): PauseSummary? {
        val string = prefs.getString(PLAN_PAUSE_DATA, null)
        if (string.isNullOrEmpty()) {
            return null
        }
        return try {
            // Unparseable stored JSON is reported and treated as no data, which also makes
            // shouldRefresh return true.
            gson.fromJson(string, PauseSummary::class.java)
        } catch (e: Exception) {
            CrashReporter.logException(e)
            null
        }
    }


    fun savePlanPauseData(data: PauseSummary?) {
        if (data == null) {
            editor.remove(PLAN_PAUSE_DATA).remove(PLAN_PAUSE_DATA_FETCHED_TIMESTAMP).apply()
            return
        }
        // Data and timestamp go out in one editor batch, so the timestamp describes the JSON
        // stored with it.
        editor.putString(PLAN_PAUSE_DATA, gson.toJson(data))
            .putLong(PLAN_PAUSE_DATA_FETCHED_TIMESTAMP, System.currentTimeMillis()).apply()
    }

    fun shouldRefresh(): Boolean {
        // A missing timestamp reads as 0 and is passed as-is to the sync check.
        val timestamp = prefs.getLong(PLAN_PAUSE_DATA_FETCHED_TIMESTAMP, 0)
        val dataAvailable = getPlanPauseData() != null
        return !dataAvailable || SyncTimeUtils.checkCanSyncForToday(timestamp)
    }
}
