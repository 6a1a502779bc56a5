/*
 * Initializes the Places SDK once, lazily, from the application and key stored by setup, then
 * creates clients; setup must run before createClient2 for initialization to happen.
 */
package app.places

import android.app.Application
import android.content.Context
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.net.PlacesClient

/**
 * setup place sdk
 */
object PlacesSdkHelper {
    private var application: Application? = null
    private var apiKey: String? = null
    private var initialized = false

    /**
     * Synchronized so two callers can't both initialize; without setup it returns early, and the
     * next call tries again.
     */
    @Synchronized
    private fun initialize() {
        if (initialized) return
        val app = application ?: return
        val key = apiKey ?: return
        Places.initializeWithNewPlacesApiEnabled(app, key)
        initialized = true
    }

    @JvmStatic
    fun createClient2(context: Context): PlacesClient {
        initialize()

        return Places.createClient(context)
    }

    fun setup(application: Application, apiKey: String) {
        this.application = application
        this.apiKey = apiKey
    }
}
