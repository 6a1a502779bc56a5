/*
 * Keeps one date string per key in a named preference file: storeDate writes it, and isStoredDate
 * checks for an exact string match.
 */
package app.prefs2

import android.content.Context

import com.obvivio.base.BaseSharedPreference

class AppPreferencesStore(context: Context) : BaseSharedPreference(context, "next_gen+gratification") {

    // ========== Date Marking Operations ==========

    fun isStoredDate(key: String, date: String): Boolean {
        return getStringPref(key, null) == date
    }

    fun storeDate(key: String, date: String) {
        setStringPref(key, date).commitChanges()
    }
}
