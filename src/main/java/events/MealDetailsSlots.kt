package events

import com.obvivio.base.events.BaseEvent

/**
 * Posted when steps read from Google Fit have been written for a day. [timestamp] is a time on
 * that day, in milliseconds; [fromUserClick] is true when the read was started by the user, and is
 * passed on to the workout log sync. The steps screen refreshes the day it shows when the day
 * matches, and the Google Fit connect screen closes and opens the steps summary.
 */
class MealDetailsSlots(
    val timestamp: Long,
    val fromUserClick: Boolean
) : BaseEvent()
