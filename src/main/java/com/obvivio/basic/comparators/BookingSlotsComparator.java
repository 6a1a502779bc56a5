package com.obvivio.basic.comparators;

import com.obvivio.basic.rest.models.BookingSlot;

import java.util.Comparator;
import java.util.Date;

public class BookingSlotsComparator implements Comparator<BookingSlot> {

    /**
     * Sorts slots by start time, earliest first. A null slot or a null start time compares equal
     * to any slot.
     */
    @Override
    public int compare(BookingSlot slot1, BookingSlot slot2) {

        if (slot1 == null || slot2 == null) {
            return 0;
        } else {

            Date startTime1 = slot1.getStartTimeObject();
            Date startTime2 = slot2.getStartTimeObject();

            if (startTime1 == null || startTime2 == null) {
                return 0;
            }

            return startTime1.compareTo(startTime2);
        }

    }
}
