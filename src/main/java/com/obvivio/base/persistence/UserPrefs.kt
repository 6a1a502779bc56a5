/*
 * Reads and writes a few user profile values on a SharedPreferences instance supplied by the
 * caller, returning fallbacks when a key is absent.
 */
package com.obvivio.base.persistence

import android.content.SharedPreferences
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.BaseSharedPreference

open class UserPrefs(
    sharedPreferences: SharedPreferences
) : BaseSharedPreference(sharedPreferences) {

    companion object

    /**
     * Returns "Select" when the key is absent and also when getString yields null.
     */
    fun getDietPreference(): String = prefs.getString(Keys.DIET_PREFERENCE, "Select") ?: "Select"

    /**
     * Null removes the key with an immediate commit; any other value goes through the base class
     * string helper and applyChanges.
     */
    fun setConnectedSleepTracker(connectedSleepTracker: String?) {
        if (connectedSleepTracker == null) {
            editor.remove(Keys.CONNECTED_SLEEP_TRACKER).commit()
        } else {
            setStringPref(Keys.CONNECTED_SLEEP_TRACKER, connectedSleepTracker).applyChanges()
        }
    }

    fun getConnectedSleepTracker(): String {
        return getStringPref(Keys.CONNECTED_SLEEP_TRACKER, "") ?: ""
    }

    /**
     * Falls back to the current time in ISO format when no join date is stored.
     */
    open fun getDateJoined(): String? = prefs.getString(Keys.DATE_JOINED, DateUtils2.getIsoFormatNowString())

    /**
     * Unlike getDateJoined, returns null when no join date is stored.
     */
    open fun getDateJoinedOrNull(): String? = prefs.getString(Keys.DATE_JOINED, null)

    /**
     * Only stages the value on the editor; nothing here commits or applies it.
     */
    open fun setDateJoined(dateJoined: String?) {
        editor.putString(Keys.DATE_JOINED, dateJoined)
    }

    private object Keys {

        const val DIET_PREFERENCE = "diet_preference"
        const val DATE_JOINED = "date_joined"
        const val CONNECTED_SLEEP_TRACKER = "connected_sleep_tracker"
    }
}
