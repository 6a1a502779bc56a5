package com.obvivio.cyronor.domain.model

// Day slots mapped to their schedules, kept in insertion order
@JvmInline
value class SlotMap(val data: LinkedHashMap<DaySlot, List<SlotSchedule>>)
