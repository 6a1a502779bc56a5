/*
 * Extension that sends a stored action to the event tracker, and does nothing when the action has
 * no event name.
 */
package app.analytics.persistence

import com.obvivio.base.CleverTapAnalytics as EventTracker

fun PersistentAnalyticsActionV2.fireAnalyticsEvent(fireHmeEvent: Boolean) {
    // The null check also smart-casts eventName to non-null for the call; fireHmeEvent is passed
    // through unchanged.
    if (eventName != null) {
        EventTracker
            .trackEventWithHme(
                eventName,
                eventMap,
                fireHmeEvent
            )
    }
}
