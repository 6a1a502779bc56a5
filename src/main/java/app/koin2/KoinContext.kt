/*
 * Picks a Koin Scope for any ComponentCallbacks. Its own scope comes first, then its owner's root
 * scope, then the global root scope; with several interfaces, the first matching branch wins.
 */
package app.koin2

import android.content.ComponentCallbacks
import app.di.component.KoinComponentOwner
import app.di.component.ScopeComponent
import app.di.koin.KoinHostImpl
import app.scope.ScopeProvider
import org.koin.core.scope.Scope

val ComponentCallbacks.koinScope: Scope
    get() = when (this) {
        is ScopeProvider -> scope
        is ScopeComponent -> scope
        is KoinComponentOwner -> koinApp.koin.rootScope
        else -> KoinHostImpl.get().koin.rootScope
    }
