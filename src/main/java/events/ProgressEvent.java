package events;

import com.obvivio.base.events.BaseEvent;

/**
 * Posted while a Google Fit connection is being set up: true to show the progress dialog of the
 * screen that started it, false to dismiss it.
 */
public class ProgressEvent extends BaseEvent {
    public final boolean showProgress;

    public ProgressEvent(boolean showProgress) {
        this.showProgress = showProgress;
    }
}
