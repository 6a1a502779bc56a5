package com.obvivio.cyronor.domain

import app.scheduler.sort.ScheduleDateComparator
import com.obvivio.base.AppLogger
import com.obvivio.cyronor.data.RalviMexImpl
import com.obvivio.cyronor.domain.model.AllSlotScheduleWrapper
import com.obvivio.cyronor.domain.model.DaySlot
import com.obvivio.cyronor.domain.model.SlotSchedule
import dispatchers.DispatcherProvider
import java.util.Collections
import kotlinx.coroutines.withContext

class GetSchedulesUseCase internal constructor(
    private val ralviMex: RalviMexImpl,
    private val dispatcher: DispatcherProvider
) {

    /**
     * Returns the call scheduler config from the repository.
     */
    suspend fun getCallSchedulerConfig(
        shouldFetchFromServer: Boolean,
        ordSeq: String,
        dropOffScreenName: String?
    ) = withContext(dispatcher.io()) {
        AppLogger.d("GetSchedulesUseCase", "getCallSchedulerConfig")
        ralviMex.getSchedulerConfig(shouldFetchFromServer, ordSeq, dropOffScreenName)
    }

    /**
     * Sorts all the slots and maps them into a linked map of slots per day, grouped by
     * the day slot interval each slot falls in.
     */
    suspend fun getSlotSchedulerData(
        allSchedules: MutableList<SlotSchedule>?,
        dayTimeSlots: List<DaySlot>?
    ): AllSlotScheduleWrapper = withContext(dispatcher.io()) {
        AppLogger.d("GetSchedulesUseCase", "getSlotSchedulerData")
        // With no schedules or no day intervals, an empty wrapper is returned and no sorting,
        // grouping or highlighting takes place.
        if (allSchedules.isNullOrEmpty() || dayTimeSlots.isNullOrEmpty()) {
            AppLogger.d("GetSchedulesUseCase", "scheduler data is empty")
            return@withContext AllSlotScheduleWrapper(linkedMapOf())
        }

        // Sorts the caller's list in place. The order after sorting fixes the order of the date
        // keys and the order of slots inside each interval list, because both maps keep insertion
        // order.
        Collections.sort(allSchedules, ScheduleDateComparator())
        val sortedSchedulesPerDayMap = buildDaySlotMap(allSchedules, dayTimeSlots)

        val selectFirstSlot =
            ralviMex.getSavedSchedulerConfig()?.slotBookingInfo?.selectFirstSlot
                ?: false
        // Highlights the first slot of the first interval on the first date. Here the map cannot be
        // empty as long as at least one schedule matched an interval; if every slot was skipped,
        // first() throws NoSuchElementException.
        if (selectFirstSlot) {
            sortedSchedulesPerDayMap.values.first()
                .values.first()
                .first()
                .highlighted = true
        }

        @Suppress("UNCHECKED_CAST")
        val schedulesPerDay = sortedSchedulesPerDayMap as LinkedHashMap<String, LinkedHashMap<DaySlot, List<SlotSchedule>>>
        AllSlotScheduleWrapper(schedulesPerDay)
    }

    /**
     * Goes through all schedules and maps each schedule, per date label, to the day slot interval
     * that its start hour falls in
     */
    private fun buildDaySlotMap(
        allSchedules: List<SlotSchedule>,
        slotIntervals: List<DaySlot>
    ): LinkedHashMap<String, LinkedHashMap<DaySlot, MutableList<SlotSchedule>>> {

        val singleDaySlotsMap: LinkedHashMap<String, LinkedHashMap<DaySlot, MutableList<SlotSchedule>>> =
            linkedMapOf()

        var date: String
        allSchedules.forEach { slot ->
            date = slot.getRelativeDateLabel()

            // find out the start and end hour for this slot and to which broad slot interval this belongs to
            val slotInterval = findSlotInterval(slot, slotIntervals)
            // An interval with a null startTime counts as no match, so the slot is left out of
            // every date.
            if (slotInterval.startTime == null) {
                AppLogger.d("GetSchedulesUseCase", "Invalid slot ${slot.startHour}")
                return@forEach
            }

            // The first slot for a date creates that date's inner map. Later slots for the same
            // date are added to the existing map, and the put below writes back the same instance.
            val daySlotsMap: LinkedHashMap<DaySlot, MutableList<SlotSchedule>> =
                singleDaySlotsMap[date]?.also { addToSlotMap(it, slot, slotInterval) }
                    ?: createSingleSlotMap(slot, slotInterval)

            singleDaySlotsMap[date] = daySlotsMap
        }

        return singleDaySlotsMap
    }

    /**
     * Single broad slot map consisting only of one entry for the broad time-based slot period only
     */
    private fun createSingleSlotMap(
        slot: SlotSchedule,
        slotInterval: DaySlot
    ): LinkedHashMap<DaySlot, MutableList<SlotSchedule>> {
        val newMap = linkedMapOf<DaySlot, MutableList<SlotSchedule>>()
        val newSlotList: MutableList<SlotSchedule> = mutableListOf(slot)
        newMap[slotInterval] = newSlotList
        return newMap
    }

    /**
     * Adds the slot to its interval's list, creating a one-item list the first time that interval
     * appears for this date.
     */
    private fun addToSlotMap(
        daySlotsMap: LinkedHashMap<DaySlot, MutableList<SlotSchedule>>,
        slot: SlotSchedule,
        slotInterval: DaySlot
    ) {
        val singleSlotsList = daySlotsMap[slotInterval]
        if (singleSlotsList == null) {
            val newTimeSlotsList: MutableList<SlotSchedule> = mutableListOf(slot)
            daySlotsMap[slotInterval] = newTimeSlotsList
        } else {
            singleSlotsList.add(slot)
        }
    }

    private fun findSlotInterval(
        slot: SlotSchedule,
        daySlots: List<DaySlot>,
    ): DaySlot {
        // Returns the first interval whose hours contain the slot's start hour, with both ends
        // inclusive. If intervals overlap, for example 6-12 and 12-18, a slot starting at 12 goes
        // to the one listed first.
        daySlots.forEach { daySlot ->
            val slotStartHour = slot.startHour
            val slotStartHr = daySlot.startHour
            val slotEndHr = daySlot.endHour
            if (slotStartHour != null && slotStartHr != null && slotEndHr != null
                && slotStartHour >= slotStartHr && slotStartHour <= slotEndHr
            ) {
                return daySlot
            }
        }
        // Returns an empty DaySlot when nothing matches. The caller treats its null startTime as a
        // missing interval.
        return DaySlot()
    }
}
