package app.ui.events;

import com.obvivio.base.events.BaseEvent;

/**
 * Posted after a group message has been stored, so open chat screens refresh their unread counts.
 */
public class ChatSyncTask extends BaseEvent {

    public void execute() {
        post();
    }
}
