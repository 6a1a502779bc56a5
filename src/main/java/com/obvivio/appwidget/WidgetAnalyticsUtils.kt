/*
 * Tracks widget clicks by passing the fixed values "widgets" and "click", plus the caller's screen
 * name, to the inherited sendEventWithExtra.
 */
package com.obvivio.appwidget

import com.obvivio.base.utils.CleverTapUtils2 as BaseClevertapUtils

class WidgetAnalyticsUtils : BaseClevertapUtils() {
    companion object {
        @JvmStatic
        fun trackClick(screenName: String) {
            sendEventWithExtra("widgets", "click", screenName)
        }
    }
}
