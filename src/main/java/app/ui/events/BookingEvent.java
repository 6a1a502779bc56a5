package app.ui.events;

import com.obvivio.base.events.BaseEvent;

/**
 * Posted when the profile extras (bookings, expert and plan details) have been fetched or saved.
 * The no-argument form reports a completed, successful fetch.
 */
public class BookingEvent extends BaseEvent {

    private final boolean success;

    public BookingEvent() {
        this(true);
    }

    public BookingEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isComplete() {
        return success;
    }

    /** The logs shown beside the profile extras are reloaded only after a successful fetch. */
    public boolean shouldReloadLogs() {
        return success;
    }
}
