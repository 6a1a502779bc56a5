package com.obvivio.base

/**
 * Receives each event, with its flag, that CleverTapAnalytics forwards.
 */
interface CleverTapWrapper {

    fun sendEvent(eventName: String, map: Map<String, Any?>, fireHmeEvent: Boolean)
}
