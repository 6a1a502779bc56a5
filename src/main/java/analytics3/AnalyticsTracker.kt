/*
 * Forwards analytics events to AnalyticsUtils2.sendEventWithExtra, attaching a single extra value
 * under the key "user_actions" or "screen_name".
 */
package analytics3

import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils2

object AnalyticsTracker {
    fun sendUserAction(eventName: String, screenAction: String) {
        AnalyticsUtils2.sendEventWithExtra(eventName, "user_actions", screenAction)
    }

    fun sendScreenEvent(eventName: String, screenName: String) {
        AnalyticsUtils2.sendEventWithExtra(eventName, "screen_name", screenName)
    }
}
