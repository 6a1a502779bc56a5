package events;

import com.obvivio.base.events.BaseEvent;

/**
 * Result of saving the user's location with the profile.
 */
public class LocationUpdateEvent extends BaseEvent {

    private final boolean success;
    private final String errorReason;

    public LocationUpdateEvent(boolean success, String errorReason) {
        this.success = success;
        this.errorReason = errorReason;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getErrorReason() {
        return errorReason;
    }
}
