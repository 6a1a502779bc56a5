/*
 * Persists one SolroNexConfig as JSON in a private shared-preferences file and reads it back.
 * getConfig parses the stored string with the shared Gson instance, and saveConfig writes through
 * a base-class helper and then commits.
 */
package solronex.data

import android.content.Context
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.BaseSharedPreference
import json.GsonProvider

class SolroNexPref(context: Context) : BaseSharedPreference(
    context.getSharedPreferences(
        FILE_STICKY_NOTIFICATIONS,
        Context.MODE_PRIVATE
    )
) {
    companion object {
        private const val FILE_STICKY_NOTIFICATIONS = "hme_sticky_notifications"
        private const val KEY_STICKY_NOTIFICATION_CONFIG = "hme_sticky_notification_config"
    }

    fun getConfig(): SolroNexConfig? {
        // When nothing is stored, the method returns null before any parsing is attempted.
        val string = prefs.getString(KEY_STICKY_NOTIFICATION_CONFIG, null) ?: return null
        return try {
            GsonProvider.getGson().fromJson(string, SolroNexConfig::class.java)
        } catch (ex: Exception) {
            // Malformed or incompatible JSON is reported and treated like an absent config, so
            // callers get null instead of an exception.
            CrashReporter.logException(ex)
            null
        }
    }

    fun saveConfig(data: SolroNexConfig?) {
        saveObjectOrClear(KEY_STICKY_NOTIFICATION_CONFIG, data).commitChanges()
    }

}
