/*
 * Keyed list entries: a day entry carrying a date string, or an item holding a persistent set of
 * SnapData.
 */
package app.ui.state

import kotlinx.collections.immutable.PersistentSet

sealed class LorviRoEntry {
    abstract val key: String
    data class LorviRoDay(
        override val key: String,
        val dateString: String,
    ) : LorviRoEntry()

    data class LorviRoItem(
        override val key: String,
        val data: PersistentSet<SnapData>
    ) : LorviRoEntry()
}
