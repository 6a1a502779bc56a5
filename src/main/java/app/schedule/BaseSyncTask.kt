package app.schedule

import app.ui.events.SyncCompletedEvent

/**
 * Base of the tasks that run after fresh data has been stored: [sync] tells the open screens,
 * through a SyncCompletedEvent on the event bus, that the stored data changed.
 */
open class BaseSyncTask {

    open fun sync() {
        SyncCompletedEvent(true, System.currentTimeMillis()).post()
    }
}
