package analyticsv2

import com.obvivio.base.model.AnalyticsActionV2
import com.obvivio.base.utils.CleverTapUtils2

/** Sends the event that a server-configured analytics action describes. */
object AnalyticsActionLogger {

    /**
     * Sends [action]'s event with its parameters; [sendToHme] also records it in the app's own
     * analytics. An action without an event name sends nothing.
     */
    @JvmStatic
    fun log(action: AnalyticsActionV2, sendToHme: Boolean) {
        val eventName = action.eventName
        if (eventName.isNullOrBlank()) return
        val params = HashMap<String, Any>(action.eventMap)
        action.action?.let { params["action"] = it }
        CleverTapUtils2.sendEventWithMap(eventName, params, sendToHme)
    }
}
