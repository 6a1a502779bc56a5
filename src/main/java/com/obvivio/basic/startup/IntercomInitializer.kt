/*
 * Starts the Intercom integration as an androidx.startup initializer that declares no
 * dependencies, logging once the call returns.
 */
package com.obvivio.basic.startup

import android.app.Application
import android.content.Context

import androidx.startup.Initializer

import com.obvivio.base.AppLogger as Logger
import com.obvivio.basic.ObvivioApp

import com.obvivio.basic.intercom.IntercomUtils

class IntercomInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        initialize(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    fun initialize(context: Context) {
        // The passed context is used when it is already an Application, otherwise the app
        // singleton is used, which must exist at this point.
        val app = if (context is Application) context else ObvivioApp.getInstance()
        IntercomUtils.initializeIntercom(
            app,
            "YOUR_INTERCOM_API_KEY",
            "YOUR_INTERCOM_APP_ID"
        )
        Logger.d("debug-hmeapp", "Intercom Initialized")
    }
}
