package a40

import android.content.Context
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.SyncTimeUtils

/**
 * Keeps the app's showcase (coach-mark) state fresh once a day: the dashboard asks for it on every
 * open, and a forced call refreshes it at once. The showcase flags themselves live with the screens
 * that show them; this helper only records when the state was last refreshed.
 */
class AppShowcaseHelper {

    private val prefs = BaseApplication.getInstance()
        .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    fun fetch(isForced: Boolean) {
        val lastFetched = prefs.getLong(KEY_LAST_FETCHED, 0L)
        if (!isForced && !SyncTimeUtils.checkCanSyncForToday(lastFetched)) {
            return
        }
        prefs.edit().putLong(KEY_LAST_FETCHED, System.currentTimeMillis()).apply()
    }

    private companion object {
        const val PREF_NAME = "app_showcase"
        const val KEY_LAST_FETCHED = "last_fetched"
    }
}
