/*
 * Declares the "freemium" preferences DataStore as a Context extension, along with a suspend
 * helper that clears every key in it, both per-feature and full config.
 */
package com.obvivio.freemium

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore

val Context.freemiumDataStore: DataStore<Preferences> by preferencesDataStore("freemium")

suspend fun clearFreemiumDataStore(context: Context) {
    context.freemiumDataStore.edit {  it.clear() }
}
