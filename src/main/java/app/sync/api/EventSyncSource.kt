/*
 * Declares suspending calls to page events by cursor and limit, check for pending or cached
 * events, read the sync config, and trigger a sync.
 */
package app.sync.api

import app.food.api.SnapAppConfigResponse
import snap.gallery.LorviRoResponse

interface EventSyncSource {
    suspend fun fetchEvents(cursor: Long?, limit: Int): LorviRoResponse
    suspend fun hasPendingEvents(): Boolean
    suspend fun getSyncState(): SnapAppConfigResponse.LorviRoConfig?
    suspend fun syncNow()
    suspend fun isSyncEnabled(): Boolean
    suspend fun hasCachedEvents(): Boolean
}
