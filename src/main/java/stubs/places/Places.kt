// Stand-in for the Places SDK (com.google.android.libraries.places:places). The registry serves it
// only at 6.x, which pulls Compose 1.10 and lifecycle 2.9 into a build that is on Compose 1.7.6. Only
// the members the app calls, written from its callers. There is no Places service behind it: each
// request fails with an ApiException (NETWORK_ERROR), the way the real client answers when it can't
// reach the service, so the callers' own fallbacks (popular cities, typed entry) are what shows.
package com.google.android.libraries.places.api

import android.content.Context
import com.google.android.libraries.places.api.net.PlacesClient

object Places {
    private var apiKey: String? = null

    @JvmStatic
    fun initialize(context: Context, apiKey: String) {
        this.apiKey = apiKey
    }

    @JvmStatic
    fun initializeWithNewPlacesApiEnabled(context: Context, apiKey: String) {
        initialize(context, apiKey)
    }

    @JvmStatic
    fun isInitialized(): Boolean = apiKey != null

    @JvmStatic
    fun createClient(context: Context): PlacesClient {
        check(isInitialized()) { "Places must be initialized first." }
        return PlacesClient.Unreachable
    }
}
