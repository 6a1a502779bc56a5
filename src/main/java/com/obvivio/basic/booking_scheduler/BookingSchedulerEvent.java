package com.obvivio.basic.booking_scheduler;

/**
 * Posted on the event bus when a free-consultation booking is done and the dashboard is about to
 * be opened again; isBooked says whether a slot was booked.
 */
public class BookingSchedulerEvent {

    private final boolean isBooked;

    public BookingSchedulerEvent(boolean isBooked) {
        this.isBooked = isBooked;
    }

    public boolean isBooked() {
        return isBooked;
    }
}
