package app.schedule;

import com.obvivio.base.events.BaseEvent;

/**
 * Posted when a location permission request ends: granted, or denied for good (after the
 * rationale screen or with the rationale turned off).
 */
public class LocationPermissionEvent extends BaseEvent {

    public final boolean granted;
    public final boolean denied;

    public LocationPermissionEvent(boolean granted, boolean denied) {
        this.granted = granted;
        this.denied = denied;
    }

    public boolean isGranted() {
        return granted;
    }

    public boolean isDenied() {
        return denied;
    }
}
