/*
 * Logs an event name at debug level, then sends it as an analytics event with the scroll_graph
 * user action.
 */
package app.healthconnect

import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CleverTapUtils2

object ScrollGraphTracker {
    fun trackScrollGraphEvent(eventName: String) {
        IxtevoLogger.debug("TrackerAnalyticsUtils", eventName)
        CleverTapUtils2.sendEventWithExtra(eventName, "user_action", "scroll_graph")
    }
}
