/*
 * Caches one JSON value per screen name in the screen_content_preference file and turns any read
 * or write error into a logged no-op.
 */
package com.obvivio.basic.persistence

import android.content.Context
import androidx.annotation.WorkerThread
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.BaseSharedPreference

class ScreenContentPreference(context: Context) : BaseSharedPreference(context, SCP_NAME) {

    @WorkerThread
    fun <T> getScreenContent(screenName: String, classOfT: Class<T>?): T? {
        val screenContent = prefs.getString(screenName, null)

        return try {
            // A missing key passes null to Gson, which returns null; malformed JSON is logged and
            // also yields null.
            gson.fromJson(screenContent, classOfT)
        } catch (t: Throwable) {
            CrashReporter.logException(t)
            null
        }
    }

    @WorkerThread
    fun <T> setScreenContent(screenName: String, uiInfo: T?) {
        // Null removes the entry, so later reads return null.
        if (uiInfo == null) {
            editor.remove(screenName).apply()
            return
        }
        try {
            editor.putString(screenName, gson.toJson(uiInfo)).apply()
        } catch (t: Throwable) {
            CrashReporter.logException(t)
        }
    }

    companion object {
        private const val SCP_NAME = "screen_content_preference"
    }
}
