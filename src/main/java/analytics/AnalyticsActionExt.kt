package analytics

import com.obvivio.base.model.AnalyticsActionV2
import com.obvivio.base.utils.CleverTapUtils2

/**
 * Sends this action's event with its event map, as the screens do for a tapped or shown card.
 */
fun AnalyticsActionV2.sendAnalytics() {
    CleverTapUtils2.sendEventWithMap(eventName, eventMap)
}
