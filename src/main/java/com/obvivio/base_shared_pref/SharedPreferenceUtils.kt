package com.obvivio.base_shared_pref

import android.content.SharedPreferences

/**
 * Helpers on a plain SharedPreferences file.
 */
object SharedPreferenceUtils {

    /** Removes [key] from [prefs] and writes the change in the background. */
    @JvmStatic
    fun removeKey(prefs: SharedPreferences, key: String) {
        prefs.edit().remove(key).apply()
    }
}
