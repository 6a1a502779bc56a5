/*
 * BaseEvent subclass carrying one back stack entry plus an isAdded flag. Entries compare by
 * uniqueId and type only, so two entries that differ just in name count as equal.
 */
package app.ui.events

import com.obvivio.base.events.BaseEvent

class BackStackChangeEvent(val entry: BackStackEntry, val isAdded: Boolean) : BaseEvent() {

    class BackStackEntry(private val uniqueId: String, val type: Int, val name: String) {

        /**
         * Hashes the same two fields equals compares, keeping equal entries' hashes equal.
         */
        override fun hashCode(): Int {
            return 31 * uniqueId.hashCode() + type
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is BackStackEntry) {
                return false
            }
            return uniqueId == other.uniqueId && type == other.type
        }
    }

    companion object {
        const val MAX_ENTRIES: Int = 8
    }
}
