package syncstate

import events.MealDetailsSlots

/**
 * Tells the steps screens how a Google Fit read is going (GoogleFitSyncHelper): an event for the
 * range just read, and one with -1 bounds when the sync has ended. [showPermission] marks a read
 * the user started; the screens pass it on to the workout log sync.
 */
object SyncTracker {

    @JvmStatic
    fun notifySyncStateChanged(requestId: Int, start: Long, end: Long, showPermission: Boolean) {
        MealDetailsSlots(start, end, showPermission).post()
    }
}
