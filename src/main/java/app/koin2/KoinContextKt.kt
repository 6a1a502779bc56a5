/*
 * Returns the KoinApp held by a KoinComponentOwner, or otherwise the instance from
 * KoinHostImpl.get().
 */
package app.koin2

import android.content.ComponentCallbacks
import app.di.component.KoinComponentOwner
import app.di.core.KoinApp
import app.di.koin.KoinHostImpl

fun ComponentCallbacks.getKoinContext(): KoinApp {
    return when (this) {
        is KoinComponentOwner -> koinApp
        else -> KoinHostImpl.get()
    }
}
