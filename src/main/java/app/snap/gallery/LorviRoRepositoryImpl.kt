/*
 * Exposes the photo-gallery API and snap preferences as an EventSyncSource. Only fetchEvents calls
 * the network; every other method reads the toggle utility or the stored preferences.
 */
package app.snap.gallery

import com.obvivio.snap.auto.DraraRoToggleUtils
import app.sync.api.EventSyncSource
import snap.api.PhotoGalleryApi
import snap.gallery.LorviRoResponse
import app.food.api.SnapAppConfigResponse
import app.snap.data.SnapPreferences

class LorviRoRepositoryImpl(
    private val snapPreference: SnapPreferences,
    private val lorviRoApi: PhotoGalleryApi,
    private val draraRoToggleUtils: DraraRoToggleUtils = DraraRoToggleUtils.getInstance()
) : EventSyncSource {
    override suspend fun fetchEvents(cursor: Long?, limit: Int): LorviRoResponse =
        lorviRoApi.fetchPhotoGallery(cursor, limit)

    override suspend fun hasPendingEvents(): Boolean = with(draraRoToggleUtils) {
        // Pending only while the feature is enabled but not allowed and the tooltip has not yet
        // been shown.
        isDraraRoEnabled() && !isDraraRoAllowed() && !snapPreference.isLorviRoTooltipShown
    }

    override suspend fun getSyncState(): SnapAppConfigResponse.LorviRoConfig? =
        snapPreference.appConfig?.lorviRoConfig

    override suspend fun syncNow() {
        // Marking the tooltip as shown makes hasPendingEvents return false from then on.
        snapPreference.isLorviRoTooltipShown = true
    }

    override suspend fun isSyncEnabled(): Boolean = draraRoToggleUtils.isDraraRoEnabled()

    /**
     * Cached events mirror isDraraRoAllowed, not any stored data.
     */
    override suspend fun hasCachedEvents(): Boolean = draraRoToggleUtils.isDraraRoAllowed()
}
