package analytics

import com.obvivio.base.utils.CleverTapUtils2

/**
 * Events of the real-time calling screens (intro, loader, bottom sheet, failure), sent through the
 * app's event logger under the flow's event name.
 */
object RealtimeAnalytics {

    private const val FLOW_EVENT = "real_time_flow_v3"
    private const val SCREEN_VIEW = "screen_view"
    private const val USER_ACTION = "user_action"

    /** [eventName] is the flow, [action] what the user did. */
    @JvmStatic
    fun sendEvent(eventName: String, action: String) {
        CleverTapUtils2.sendEventWithExtra(eventName, USER_ACTION, action)
    }

    @JvmStatic
    fun trackEvent(eventName: String, action: String) {
        sendEvent(eventName, action)
    }

    /** A click on the flow's bottom sheet. */
    @JvmStatic
    fun trackClick(action: String) {
        sendEvent(FLOW_EVENT, action)
    }

    /** A choice made on the flow's bottom sheet, e.g. the language. */
    @JvmStatic
    fun trackSelection(action: String, value: String) {
        CleverTapUtils2.sendEventWithMap(FLOW_EVENT, mapOf(USER_ACTION to action, "value" to value))
    }

    /** Whether the night-call consent was shown on the sheet. */
    @JvmStatic
    fun setConsentShown(shown: Boolean) {
        CleverTapUtils2.sendEventWithExtra(FLOW_EVENT, "consent_shown", shown)
    }

    /** [screen] was shown in the flow [eventName]. */
    @JvmStatic
    fun sendScreenViewEvent(screen: String, eventName: String) {
        CleverTapUtils2.sendEventWithExtra(eventName, SCREEN_VIEW, screen)
    }

    @JvmStatic
    fun sendScreenView(screen: String, eventName: String) {
        sendScreenViewEvent(screen, eventName)
    }

    @JvmStatic
    fun trackScreen(screen: String, eventName: String) {
        sendScreenViewEvent(screen, eventName)
    }

    /** The landing screen was shown, with or without its extra information. */
    @JvmStatic
    fun sendLandingScreenView(screen: String, eventName: String, hasExtraInfo: Boolean) {
        CleverTapUtils2.sendEventWithMap(
            eventName,
            mapOf(SCREEN_VIEW to screen, "has_extra_info" to hasExtraInfo)
        )
    }

    /** Whether the user can be offered a real-time call. */
    @JvmStatic
    fun logRtcEligible(isEligible: Boolean) {
        CleverTapUtils2.sendEventWithExtra(FLOW_EVENT, "rtc_eligible", isEligible)
    }
}
