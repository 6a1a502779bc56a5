/*
 * Holds one global analytics implementation, set by initialize and reached through instance.
 * Reading instance before initialize throws UninitializedPropertyAccessException.
 */
package com.obvivio.base.utils

abstract class BaseAnalyticsUtil {
    companion object {
        lateinit var instance: BaseAnalyticsUtil

        fun initialize(instance: BaseAnalyticsUtil) {
            this.instance = instance
        }
    }

    abstract fun trackEvent(map: Map<String, Any>, eventName: String)
}
