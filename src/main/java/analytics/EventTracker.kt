package analytics

import com.obvivio.base.utils.CleverTapUtils2

/** Sends the challenge screen's analytics: a screen view (by name) and a named user action. */
object EventTracker {

    private const val EVENT_SCREEN_VIEW = "screen_view"
    private const val PARAM_SCREEN_NAME = "screen_name"

    @JvmStatic
    fun trackScreen(screenName: String) {
        CleverTapUtils2.sendEventWithExtra(EVENT_SCREEN_VIEW, PARAM_SCREEN_NAME, screenName)
    }

    @JvmStatic
    fun track(eventName: String) {
        CleverTapUtils2.sendEvent(eventName)
    }
}
