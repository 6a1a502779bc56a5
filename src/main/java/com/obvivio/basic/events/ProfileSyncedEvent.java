package com.obvivio.basic.events;

import com.obvivio.base.events.BaseEvent;

/** The profile extras were sent to the server, or not (with the reason). */
public class ProfileSyncedEvent extends BaseEvent {

    private final boolean success;
    private final String message;

    public ProfileSyncedEvent(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
