package com.obvivio.cyronor.domain.model

// Day slots mapped to their schedules, kept in insertion order
@JvmInline
value class SlotMap(val data: LinkedHashMap<DaySlot, List<SlotSchedule>>)

/** The schedules of one date by day slot; a date with none, or null, gives an empty map. */
fun LinkedHashMap<DaySlot, List<SlotSchedule>>?.asSlotMap(): LinkedHashMap<DaySlot, List<SlotSchedule>> =
    this ?: LinkedHashMap()
