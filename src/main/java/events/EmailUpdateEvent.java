package events;

import com.obvivio.base.events.BaseEvent;

/**
 * Result of saving a changed email address with the profile.
 */
public class EmailUpdateEvent extends BaseEvent {

    private final boolean success;
    private final String errorReason;

    public EmailUpdateEvent(boolean success, String errorReason) {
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
