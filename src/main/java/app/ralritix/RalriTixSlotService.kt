/*
 * Forwards a multi-expert slot booking to the repository and returns the repository's nullable
 * result as is.
 */
package app.ralritix

import com.obvivio.basic.ralritix.data.RalriTixRepo
import com.obvivio.basic.ralritix.data.model.BookingResponseConfig

/**
 * Slot-level coach booking operations, delegated to [RalriTixRepo].
 */
class RalriTixSlotService(private val repo: RalriTixRepo) {
    suspend fun bookSlot(
        expertIds: List<Int>, slotKey: String, oldSlotKey: String?,
        preferredCallType: Int, sourceId: Int, reschedule: Boolean
    ): BookingResponseConfig? {
        // Each argument passes through in declaration order, so oldSlotKey and reschedule reach
        // the repository unchanged.
        return repo.bookMultiCoachCall(expertIds, slotKey, oldSlotKey, preferredCallType, sourceId, reschedule)
    }
}
