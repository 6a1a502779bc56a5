package analytics

import com.obvivio.base.utils.CleverTapUtils2

/**
 * Events of the hand wash tracker (written from its callers), sent to the app's event tracker;
 * actions are sent as "hand_wash_<action>". The source the screen was opened from is kept for
 * the events that follow.
 */
object HandWashAnalytics {

    var source: String = "unknown_source"
        private set

    @JvmStatic
    fun setSource(source: String) {
        this.source = source
    }

    @JvmStatic
    fun logEvent(eventName: String) {
        CleverTapUtils2.sendEvent(eventName, source)
    }

    @JvmStatic
    fun logAction(action: String) {
        CleverTapUtils2.sendEvent("hand_wash_$action")
    }
}
