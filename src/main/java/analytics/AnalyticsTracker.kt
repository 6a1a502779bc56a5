package analytics

import com.obvivio.base.utils.CleverTapUtils2

/**
 * Tracks that the health logs were synced to the server (LogItemCache's bulk upload): one
 * "health_logs" event, the event the health log screens send their actions under, with the
 * action "logs_synced".
 */
class AnalyticsTracker {

    fun track() {
        CleverTapUtils2.sendEventWithExtra("health_logs", "user_action", "logs_synced")
    }
}
