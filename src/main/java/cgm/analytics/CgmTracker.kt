/*
 * Sends analytics events through CleverTapUtils2.sendEventWithExtra, each carrying one event name,
 * one extra key and one value. Four methods report under the first-scan event name and differ only
 * in the key and in the click_ or view_ prefix, while question-mark clicks go under their own
 * event name.
 */
package cgm.analytics

import com.obvivio.base.utils.CleverTapUtils2

object CgmTracker {

    private const val TRACK_EVENT_NAME_CGM = "cgm_first_scan_ob"
    private const val TRACK_EVENT_NAME_QUESTION_MARK = "cgm_question_mark_ob"
    private const val TRACK_EVENT_KEY_ACTION = "user_action"
    private const val TRACK_EVENT_KEY_SCREEN_NAME = "screen_name"

    /**
     * A value of "next" is sent as "click_next".
     */
    fun trackClick(value: String) {

        CleverTapUtils2.sendEventWithExtra(
            TRACK_EVENT_NAME_CGM,
            TRACK_EVENT_KEY_ACTION,
            "click_$value"
        )
    }

    /**
     * This is the only method that uses the screen-name key, and it sends the value with no
     * prefix.
     */
    fun trackScreen(value: String) {

        CleverTapUtils2.sendEventWithExtra(
            TRACK_EVENT_NAME_CGM,
            TRACK_EVENT_KEY_SCREEN_NAME,
            value
        )
    }

    fun trackAction(value: String) {
        CleverTapUtils2.sendEventWithExtra(
            TRACK_EVENT_NAME_CGM,
            TRACK_EVENT_KEY_ACTION,
            value
        )
    }

    fun trackView(value: String) {
        CleverTapUtils2.sendEventWithExtra(
            TRACK_EVENT_NAME_CGM,
            TRACK_EVENT_KEY_ACTION,
            "view_$value"
        )
    }

    fun trackQuestionMarkClick(value: String) {
        CleverTapUtils2.sendEventWithExtra(
            TRACK_EVENT_NAME_QUESTION_MARK,
            TRACK_EVENT_KEY_ACTION,
            "click_$value"
        )
    }

}
