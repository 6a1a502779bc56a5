/*
 * Holds a string-keyed map created by KoinPlatform, which clear empties.
 */
package koin.scope

import koin.core.Koin
import koin.platform.KoinPlatform

class ScopeCache(private val koin: Koin) {

    private val cache: MutableMap<String, Any> = KoinPlatform.createMap()

    fun clear() {
        cache.clear()
    }
}
