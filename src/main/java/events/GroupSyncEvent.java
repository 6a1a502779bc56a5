package events;

import com.obvivio.base.events.BaseEvent;

/**
 * Posted when a group sync ends, telling whether the groups were fetched and saved.
 */
public class GroupSyncEvent extends BaseEvent {

    private final boolean success;

    public GroupSyncEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
