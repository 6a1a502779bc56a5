package com.obvivio.cyronor.domain.model

/**
 * Groups all slot schedules by date first, then groups all slots in that date by day slots.
 */



@JvmInline value class AllSlotScheduleWrapper(val data: LinkedHashMap<String, LinkedHashMap<DaySlot, List<SlotSchedule>>>)
