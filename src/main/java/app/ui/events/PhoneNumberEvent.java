package app.ui.events;

import com.obvivio.base.events.BaseEvent;

/**
 * Result of saving the user's phone number with the profile: success, or the error message to show.
 */
public class PhoneNumberEvent extends BaseEvent {

    private final boolean success;
    private final String message;

    public PhoneNumberEvent(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isPhoneNumberSaved() {
        return success;
    }

    public boolean isPhoneNumberUpdated() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getErrorMessage() {
        return message;
    }

    public String getErrorReason() {
        return message;
    }
}
