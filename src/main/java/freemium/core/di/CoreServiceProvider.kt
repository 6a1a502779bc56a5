/*
 * Returns whatever ScreenApi.provide() gives; this class holds no state.
 */
package freemium.core.di

import app.screencontent.ScreenApi

class CoreServiceProvider {
    fun provideCoreService(): ScreenApi {
        return ScreenApi.provide()
    }
}
