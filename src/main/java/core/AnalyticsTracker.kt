package core

import com.obvivio.base.utils.CleverTapUtils2

/**
 * The CGM logging screens' analytics (written from their calls): a screen shown goes out as the
 * "cgm" event's screen_name, a user action (tracker.track or trackEvent) as its user_action.
 */
object AnalyticsTracker {

    @JvmStatic
    val tracker: AnalyticsTracker
        get() = this

    @JvmStatic
    fun trackScreen(screenName: String) {
        CleverTapUtils2.sendEventWithExtra("cgm", "screen_name", screenName)
    }

    @JvmStatic
    fun trackEvent(userAction: String) {
        CleverTapUtils2.sendEventWithExtra("cgm", "user_action", userAction)
    }

    fun track(userAction: String) = trackEvent(userAction)
}
