package com.obvivio.basic.comparators;

import com.obvivio.basic.rest.models.BookingSlot;

import java.util.Comparator;
import java.util.Date;

public class BookingSlotsComparator implements Comparator<BookingSlot> {

    /**
     * Sorts slots by start time, earliest first. A null slot compares equal to any slot; a slot
     * with a null start time sorts after every slot that has one.
     */
    @Override
    public int compare(BookingSlot slot1, BookingSlot slot2) {

        if (slot1 == null || slot2 == null) {
            return 0;
        } else {

            Date startTime1 = slot1.getStartTimeObject();
            Date startTime2 = slot2.getStartTimeObject();

            if (startTime1 == null) {
                return startTime2 == null ? 0 : 1;
            }
            if (startTime2 == null) {
                return -1;
            }

            return startTime1.compareTo(startTime2);
        }

    }
}
