package gatekeeper

import java.util.concurrent.ConcurrentHashMap

/**
 * Per-app flag store, safe to read and write from several threads.
 */
class GateKeeperCache {

    private val cache = ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>>()

    fun getGateKeepers(appId: String): List<GateKeeper>? =
        cache[appId]?.map { it.value }

    fun putGateKeepers(appId: String, gateKeeperList: List<GateKeeper>) {
        // Replaces the app's whole set at once, so flags missing from the new list disappear.
        cache[appId] = ConcurrentHashMap<String, GateKeeper>().apply {
            for (gk in gateKeeperList) {
                // Duplicate names keep the last entry in the list.
                put(gk.name, gk)
            }
        }
    }
}
