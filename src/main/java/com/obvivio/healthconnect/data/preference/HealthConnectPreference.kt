/*
 * Stores the set of granted Health Connect permission strings in a private SharedPreferences file.
 * Its context defaults to the application instance, so the file can be opened without passing one
 * in.
 */
package com.obvivio.healthconnect.data.preference

import android.content.Context
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference

/**
 * Shared preference for Health Connect: cache of the granted permissions.
 */
private const val PREF_HEALTH_CONNECT_GRANTED = "granted_permissions"

class HealthConnectPreference(context: Context = BaseApplication.getInstance()) :
    BaseSharedPreference(context.getSharedPreferences(HEALTH_CONNECT_PREFERENCE_NAME, Context.MODE_PRIVATE)) {

    fun getGrantedPermissions(): Set<String> {
        // Returns an empty set when the key was never written, and orEmpty also covers a null
        // result from the platform call.
        return getPrefs().getStringSet(PREF_HEALTH_CONNECT_GRANTED, emptySet()).orEmpty()
    }

    fun setGrantedPermissions(permissions: Set<String>) {
        // commit writes synchronously, so a read after this call sees the new set; its success
        // flag is ignored.
        getEditor().putStringSet(PREF_HEALTH_CONNECT_GRANTED, permissions).commit()
    }

    companion object {
        private const val HEALTH_CONNECT_PREFERENCE_NAME = "health_connect_pref"
    }
}
