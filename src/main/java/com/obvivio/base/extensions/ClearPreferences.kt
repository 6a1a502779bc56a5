/*
 * Suspend lambda that empties the given mutable preferences in place.
 */
package com.obvivio.base.extensions

import androidx.datastore.preferences.core.MutablePreferences

val clearFunction: suspend (MutablePreferences) -> Unit = {
    it.clear()
}
