package com.obvivio.base

/**
 * Forwards events to the CleverTapWrapper set through setWrapper; without one, events are silently
 * dropped. trackEvent always passes false for fireHmeEvent.
 */
object CleverTapAnalytics {
    private var clevertapWrapper: CleverTapWrapper? = null

    fun setWrapper(clevertapWrapper: CleverTapWrapper) {
        this.clevertapWrapper = clevertapWrapper
    }

    fun trackEvent(eventName: String, map: Map<String, Any?>) {
        clevertapWrapper?.sendEvent(eventName, map, false)
    }

    fun trackEventWithHme(eventName: String, map: Map<String, Any?>, fireHmeEvent: Boolean) {
        clevertapWrapper?.sendEvent(eventName, map, fireHmeEvent)
    }
}
