package events;

import com.obvivio.base.events.BaseEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Google Fit connection state, posted sticky when Fit has been connected so that step screens
 * created later still see it.
 */
public class ComponentBase extends BaseEvent {

    private final boolean granted;

    public ComponentBase(boolean granted) {
        this.granted = granted;
    }

    public boolean isGranted() {
        return granted;
    }

    /** Announces that Google Fit is now connected with its permissions granted. */
    public static void refresh() {
        EventBus.getDefault().postSticky(new ComponentBase(true));
    }
}
