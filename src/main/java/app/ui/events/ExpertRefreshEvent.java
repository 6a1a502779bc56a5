package app.ui.events;

import com.obvivio.base.events.BaseEvent;

/**
 * Posted after the profile or its extras are stored, so screens showing the user's expert reload it.
 */
public class ExpertRefreshEvent extends BaseEvent {

    public void execute() {
        post();
    }
}
