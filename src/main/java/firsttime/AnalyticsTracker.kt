package firsttime

import com.obvivio.base.utils.CleverTapUtils2

/**
 * Analytics of the first-time experience screens; each event carries the screen's activity context
 * (e.g. "food_track_options", "ac_post_track").
 */
object AnalyticsTracker {

    fun logView(activityContext: String) {
        CleverTapUtils2.sendEventWithExtra("view", "activity_context", activityContext)
    }

    fun logClick(eventName: String, activityContext: String) {
        CleverTapUtils2.sendEventWithExtra(eventName, "activity_context", activityContext)
    }
}
