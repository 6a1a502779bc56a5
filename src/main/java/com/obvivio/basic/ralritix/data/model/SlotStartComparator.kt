package com.obvivio.basic.ralritix.data.model

import java.util.Comparator

class SlotStartComparator : Comparator<RalriTixSlot> {
    override fun compare(o1: RalriTixSlot, o2: RalriTixSlot): Int {
        val startTime1 = o1.startTime
        val startTime2 = o2.startTime
        // A slot whose start time is null sorts after every slot that has one, and compares equal
        // to any other slot without one.
        if (startTime1 != null && startTime2 != null) {
            return startTime1.compareTo(startTime2)
        }
        if (startTime1 == null && startTime2 == null) {
            return 0
        }
        return if (startTime1 == null) 1 else -1
    }
}
