/*
 * Fetches call slots for the given experts and call type, sorts them, and groups them into per-day
 * lists keyed by each slot's display date. A LinkedHashMap keeps the days in the order they are
 * first met after sorting. Each slot becomes an unselected, available UI model. A null repo
 * response gives a null result rather than an empty one.
 */
package com.obvivio.basic.ralritix.domain.usecase

import ralritix.CallSlot
import ralritix.RalriTixRequest
import ralritix.SlotDateComparator
import ralreria.CallSlotsWrapper as CallSlotResult
import ralreria.CallSlotUIModel as DaySlot
import com.obvivio.basic.ralritix.data.RalriTixRepo
import java.util.Collections

class GetCallSlotUseCase(
    private val repo: RalriTixRepo
) {
    suspend fun getCallSlots(expertIds: List<Int>, callType: Int): CallSlotResult? {
        val currentSlotsResponse = repo.getBookingSlots(
            RalriTixRequest(
                expertIds,
                callType
            )
        ) ?: return null

        val groupedList = LinkedHashMap<String, MutableList<DaySlot>>()

        // Sorting in place before grouping fixes both the order of the day keys and the order
        // within each day. For example, sorted slots A (Mon), B (Mon), C (Tue) give Mon → [A, B]
        // and Tue → [C].
        Collections.sort(currentSlotsResponse, SlotDateComparator())

        currentSlotsResponse.forEach { nextSlot ->
            val key = nextSlot.getDisplayDate()
            val slotList = groupedList[key]
            if (slotList == null) {
                groupedList[key] = buildDaySlotList(nextSlot)
            } else {
                addDaySlot(nextSlot, slotList)
            }
        }
        // Copied into a new map typed with read-only List values, but the same list objects are
        // kept.
        return CallSlotResult(LinkedHashMap<String, List<DaySlot>>(groupedList))
    }

    private fun buildDaySlotList(
        nextSlot: CallSlot
    ): MutableList<DaySlot> {
        val slotList = mutableListOf<DaySlot>()
        addDaySlot(nextSlot, slotList)
        return slotList
    }

    private fun addDaySlot(
        nextSlot: CallSlot,
        slotList: MutableList<DaySlot>
    ) {
        // A missing isBooked is treated as booked, and a missing start time or slot key becomes an
        // empty string. Every slot starts unselected and available whatever the response says.
        slotList.add(
            DaySlot(
                startTime = nextSlot.getStartTime() ?: "",
                displayStartTime = nextSlot.getFormattedTime(),
                isBooked = nextSlot.getIsBooked() ?: true,
                slotIdKey = nextSlot.getSlotIdKey() ?: "",
                isSelected = false,
                isAvailable = true,
                displayWeekDay = nextSlot.getWeekday()
            )
        )
    }
}
