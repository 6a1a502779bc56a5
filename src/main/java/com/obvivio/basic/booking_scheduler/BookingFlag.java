/*
 * Holds one immutable enabled flag, set in the constructor and read through isEnabled.
 */
package com.obvivio.basic.booking_scheduler;

public class BookingFlag {

    private boolean enabled;

    public BookingFlag(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
