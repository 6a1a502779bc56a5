@file:JvmName("LogoutHelperKt")

package com.obvivio.basic.helpers

import android.content.Context
import androidx.datastore.preferences.core.edit
import com.obvivio.freemium.initFreemiumDataStore
import com.obvivio.moretab.data.local.MoreTabDataStore
import kotlinx.coroutines.runBlocking

/**
 * Clears the more-tab preferences and then re-initialises the freemium data,
 * blocking the calling thread until both are done.
 **/
fun logoutUser(context: Context, fromUi: Boolean) {
    // runBlocking ties up the caller until both steps finish, so calling this on the main thread
    // blocks the UI for the duration.
    runBlocking {
        // The clear completes before re-initialising freemium data.
        with(MoreTabDataStore) { context.moreTabConfigCoroutineDataStore }.edit { it.clear() }
        initFreemiumDataStore(context)
    }
}
