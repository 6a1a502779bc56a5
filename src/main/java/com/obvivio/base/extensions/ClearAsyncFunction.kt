/*
 * Maps preferences to a Single emitting a cleared mutable version, so clearing can sit inside an
 * Rx chain.
 */
package com.obvivio.base.extensions

import androidx.datastore.preferences.core.Preferences
import io.reactivex.Single
import io.reactivex.functions.Function

val clearAsyncFunction = Function<Preferences, Single<Preferences>> { preferences : Preferences ->
    val mutablePreferences = preferences.toMutablePreferences().apply {
        clear()
    }
    return@Function Single.just(mutablePreferences)
}
