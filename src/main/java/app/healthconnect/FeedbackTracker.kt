/*
 * Sends analytics events under one shared event name for tracker feedback, with the action as the
 * key and the caller's value as the extra.
 */
package app.healthconnect

import com.obvivio.base.utils.CleverTapUtils2

object FeedbackTracker {

    fun submitFeedback(trackerName: String) {
        CleverTapUtils2.sendEventWithExtra(
            "feedback_on_trackers",
            "submit_feedback",
            trackerName
        )
    }

    fun viewFeedbackScreen(action: String) {
        CleverTapUtils2.sendEventWithExtra(
            "feedback_on_trackers",
            "view_feedback_screen",
            action
        )
    }
}
