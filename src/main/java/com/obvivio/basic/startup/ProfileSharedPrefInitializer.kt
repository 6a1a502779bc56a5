/*
 * Builds the persistent profile holder at app start through androidx.startup, with no declared
 * dependencies, so later callers find it ready.
 */
package com.obvivio.basic.startup

import android.content.Context

import androidx.startup.Initializer

import com.obvivio.base.AppLogger as Logger
import com.obvivio.basic.utils.PersistentProfile as ProfileSharedPrefHolder

class ProfileSharedPrefInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        initialize(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    fun initialize(context: Context) {
        // The returned holder is discarded; only the call itself is needed here.
        ProfileSharedPrefHolder.getInstance(context)
        Logger.d("debug-hmeapp", "ProfileSharedPref Initialized")
    }
}
