package app.ui.events;

import com.obvivio.base.events.BaseEvent;

/**
 * Posted when the points and objectives data has changed. The flag is true while more changes
 * are on their way (a sync was started or failed), so listeners only stop their spinner and wait
 * for the final event before reloading. Screens of different ages read it under different names.
 */
public class DataChangedEvent extends BaseEvent {

    public final boolean shouldRefresh;
    public final boolean changingStuff;

    public DataChangedEvent(boolean changing) {
        this.shouldRefresh = changing;
        this.changingStuff = changing;
    }
}
