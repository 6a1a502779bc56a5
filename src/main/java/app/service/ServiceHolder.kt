package app.service

import kotlin.jvm.JvmStatic
import network.service.NetworkApi
import network.service.NetworkApiClient

object ServiceHolder {
    private var api: NetworkApi? = null

    // Falls back to a fresh client while no instance is held
    @JvmStatic
    val instance: NetworkApi
        get() {
                // The fallback client is not stored, so every such read builds another one.
                return api ?: NetworkApiClient()
            
        }
}
