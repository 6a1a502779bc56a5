/*
 * Extends the imported analytics utility and adds one static call that reports a widget click
 * tagged with the screen name.
 */
package app.widgets

import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import kotlin.jvm.JvmStatic

class AnalyticsTracker : CleverTapUtils() {

    companion object {
        @JvmStatic
        fun trackWidgetClick(screenName: String) {
            CleverTapUtils.sendEventWithExtra("widgets", "click", screenName)
        }
    }
}
