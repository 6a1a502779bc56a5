/*
 * Sends CleverTap events under the sticky notification event name, recording a state of "shown" or
 * "<value>_clicked", or recording the notification type. Null or empty values send nothing.
 */
package app.solronex

import com.obvivio.base.utils.CleverTapUtils2

object SolroNexAnalytics {
    fun logShown() {
        CleverTapUtils2.sendEventWithExtra("hme_sticky_notification", "state", "shown")
    }

    fun logClicked(value: String?) {
        if (value.isNullOrEmpty()) return
        CleverTapUtils2.sendEventWithExtra(
            "hme_sticky_notification",
            "state",
            "${value}_clicked"
        )
    }

    fun logType(value: String?) {
        if (value.isNullOrEmpty()) return
        CleverTapUtils2.sendEventWithExtra("hme_sticky_notification", "type", value)
    }
}
