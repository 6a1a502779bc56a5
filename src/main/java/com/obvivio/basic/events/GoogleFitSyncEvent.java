package com.obvivio.basic.events;

import org.greenrobot.eventbus.EventBus;

/**
 * Posted when a Google Fit connection starts syncing (true) or stops (false); like
 * GoogleFitConnectedEvent it does not extend BaseEvent.
 */
public class GoogleFitSyncEvent {
    public final boolean isSyncing;

    public GoogleFitSyncEvent(boolean isSyncing) {
        this.isSyncing = isSyncing;
    }

    public void postConnected() {
        EventBus.getDefault().post(this);
    }
}
