/*
 * Models a screen as loading, error, empty or gallery, each state exposing a persistent set of
 * LorviRoEntry values through the shared data property.
 */
package app.ui.state

import kotlinx.collections.immutable.PersistentSet
import kotlinx.collections.immutable.persistentSetOf

sealed class ScreenState2 {
    abstract val data: PersistentSet<LorviRoEntry>

    /**
     * Only GalleryState must be given entries; the other states default to an empty set.
     */
    data class LoadingState(
        override val data: PersistentSet<LorviRoEntry> = persistentSetOf()
    ) : ScreenState2()
    data class ErrorState(
        val noInternetError: Boolean,
        override val data: PersistentSet<LorviRoEntry> = persistentSetOf()
    ) : ScreenState2()
    data class EmptyState(
        override val data: PersistentSet<LorviRoEntry> = persistentSetOf()
    ) : ScreenState2()
    data class GalleryState(
        override val data: PersistentSet<LorviRoEntry>,
    ) : ScreenState2()
}
