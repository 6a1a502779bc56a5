package com.obvivio.basic.ralritix.data.model

import java.util.Comparator

class SlotStartComparator : Comparator<RalriTixSlot> {
    override fun compare(o1: RalriTixSlot, o2: RalriTixSlot): Int {
        val startTime1 = o1.startTime
        val startTime2 = o2.startTime
        // A slot whose start time is null compares equal to any other slot, so a sort leaves it
        // where it is.
        if (startTime1 != null && startTime2 != null) {
            return startTime1.compareTo(startTime2)
        }
        return 0
    }
}
