package events;

import com.obvivio.base.events.BaseEvent;

/**
 * Posted as a Google Fit connection starts (GoogleFitBaseActivity.connectGoogleFit): true while Fit
 * is being connected. Written from its one caller, which posts it with apply().
 */
public class AppColors extends BaseEvent {

    private final boolean connecting;

    public AppColors(boolean connecting) {
        this.connecting = connecting;
    }

    public boolean isConnecting() {
        return connecting;
    }

    /** Posts this event on the default EventBus. */
    public void apply() {
        post();
    }
}
