/*
 * Keeps one shared tracker; initialize must run before instance is read, or access throws.
 */
package com.obvivio.base.utils

abstract class EventTracker {
    abstract fun trackEvent(map: Map<String, Any>, eventName: String)

    companion object {

        lateinit var instance: EventTracker

        fun initialize(instance: EventTracker) {
            this.instance = instance
        }

    }
}
