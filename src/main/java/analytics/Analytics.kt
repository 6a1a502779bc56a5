package analytics

import com.obvivio.base.utils.CleverTapUtils2

/**
 * Screen and click events of the plan screens (plan pause, resume and the plans tab), sent to the
 * app's event tracker under the event name the screen passes.
 */
object Analytics {

    private const val PLAN_PAUSE_EVENT = "plan_pause"

    /** The same object, for callers that go through an instance. */
    @JvmStatic
    val instance: Analytics
        get() = this

    @JvmStatic
    fun sendEvent(eventName: String) {
        CleverTapUtils2.sendEvent(eventName)
    }

    @JvmStatic
    fun logEvent(eventName: String) {
        CleverTapUtils2.sendEvent(eventName)
    }

    @JvmStatic
    fun trackEvent(eventName: String) {
        CleverTapUtils2.sendEvent(eventName)
    }

    fun track(eventName: String) {
        CleverTapUtils2.sendEvent(eventName)
    }

    /** The plan-pause screen was shown; source is where it was opened from. */
    @JvmStatic
    fun sendScreenView(source: String?) {
        CleverTapUtils2.sendEventWithExtra(PLAN_PAUSE_EVENT, "screen_view", source ?: "")
    }

    /** A button on the plan-pause screen was tapped; text is its label. */
    @JvmStatic
    fun sendActionClick(text: String?) {
        CleverTapUtils2.sendEventWithExtra(PLAN_PAUSE_EVENT, "user_action", text ?: "")
    }
}
