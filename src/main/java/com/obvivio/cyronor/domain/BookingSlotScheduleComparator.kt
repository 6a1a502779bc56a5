/*
 * Orders booking slot schedules ascending by the compareTo of their parsed end times.
 */
package com.obvivio.cyronor.domain

import com.obvivio.cyronor.domain.model.BookingSlotSchedule
import java.util.Comparator

class BookingSlotScheduleComparator : Comparator<BookingSlotSchedule> {

    override fun compare(o1: BookingSlotSchedule, o2: BookingSlotSchedule): Int {
        val date1 = o1.parseEndTime()
        val date2 = o2.parseEndTime()

        // If either parsed end time is null, the pair counts as equal, so such items can end up
        // anywhere in a sort.
        return if (date1 == null || date2 == null) {
            0
        } else date1.compareTo(date2)
    }
}
