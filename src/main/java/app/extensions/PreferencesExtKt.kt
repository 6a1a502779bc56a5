/*
 * Suspend wrapper that removes every entry from a MutablePreferences.
 */
package app.extensions

import androidx.datastore.preferences.core.MutablePreferences

suspend fun MutablePreferences.clearPreferences() = clearPreferencesImpl()

private suspend fun MutablePreferences.clearPreferencesImpl() {
    clear()
}
