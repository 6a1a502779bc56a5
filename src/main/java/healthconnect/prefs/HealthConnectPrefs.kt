/*
 * Stores the set of granted Health Connect permission strings in a private preferences file,
 * reading it back as an empty set when nothing was saved.
 */
package healthconnect.prefs

import android.content.Context
import com.obvivio.base.BaseSharedPreference

class HealthConnectPrefs(context: Context) : BaseSharedPreference(context.getSharedPreferences(FILE_NAME_HEALTH_CONNECT, Context.MODE_PRIVATE)) {

    var grantedPermissions: Set<String>
        get() = prefs.getStringSet(KEY_GRANTED_PERMISSIONS, emptySet()) ?: emptySet()
        set(value) {
            // commit writes synchronously, so a read right after this setter already sees the new
            // set; its result is ignored.
            editor.putStringSet(KEY_GRANTED_PERMISSIONS, value).commit()
        }

    companion object {
        private const val FILE_NAME_HEALTH_CONNECT = "health_connect_pref"
        private const val KEY_GRANTED_PERMISSIONS = "granted_permissions"
    }
}
