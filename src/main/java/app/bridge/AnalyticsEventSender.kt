/*
 * Passes each analytics event, with its map and flag unchanged, to
 * CleverTapUtils2.sendEventWithMap.
 */
package app.bridge

import com.obvivio.base.CleverTapWrapper
import com.obvivio.base.utils.CleverTapUtils2

class AnalyticsEventSender : CleverTapWrapper {
    override fun sendEvent(eventName: String, map: Map<String, Any?>, fireHmeEvent: Boolean) {
        CleverTapUtils2.sendEventWithMap(eventName, map, fireHmeEvent)
    }
}
