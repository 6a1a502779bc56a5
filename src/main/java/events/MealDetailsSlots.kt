package events

import com.obvivio.base.events.BaseEvent

/**
 * The Google Fit sync state, posted through SyncTracker.notifySyncStateChanged: while a read runs,
 * [timestamp] and [endTime] are the start and end of the range being read, in milliseconds; both are
 * -1 once the sync has ended. [fromUserClick] is true when the read was started by the user, and is
 * passed on to the workout log sync. The steps screen refreshes the day it shows when the day
 * matches, the step tracker card stops its spinner when the sync ends, and the Google Fit connect
 * screen closes and opens the steps summary.
 */
class MealDetailsSlots(
    val timestamp: Long,
    val endTime: Long,
    val fromUserClick: Boolean
) : BaseEvent() {

    /** The start of the range being read; the same value as [timestamp]. */
    val startTime: Long
        get() = timestamp

    /** Whether the user started the sync, as the workout log sync takes it; [fromUserClick]. */
    val syncType: Boolean
        get() = fromUserClick
}
