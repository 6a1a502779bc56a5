/*
 * Sets up the Places SDK helper with the key from R.string.placesApiKey and an Application,
 * logging any failure so startup goes on.
 */
package com.obvivio.basic.startup

import android.app.Application
import android.content.Context
import androidx.annotation.Keep
import androidx.startup.Initializer
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import app.places.PlacesSdkHelper

@Keep
class PlacesSDKLateInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        val application = if(context is Application) context else ObvivioApp.getInstance()
        try {
            val key = context.getString(R.string.placesApiKey)
            // A missing string resource and a null application from !! both throw inside the try
            // and end up in CrashReporter.
            PlacesSdkHelper.setup(application!!, key)
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
