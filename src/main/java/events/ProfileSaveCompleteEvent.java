package events;

import com.obvivio.base.events.BaseEvent;

/**
 * Result of a profile save: success, or the reason it failed.
 */
public class ProfileSaveCompleteEvent extends BaseEvent {

    private final boolean success;
    private final String errorReason;

    public ProfileSaveCompleteEvent(boolean success, String errorReason) {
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
