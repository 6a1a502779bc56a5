package app.schedule;

import com.obvivio.base.events.BaseEvent;

/**
 * Posted when a camera permission request ends.
 */
public class CameraPermissionEvent extends BaseEvent {

    private final boolean granted;

    public CameraPermissionEvent(boolean granted) {
        this.granted = granted;
    }

    public boolean isGranted() {
        return granted;
    }
}
