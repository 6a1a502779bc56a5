/*
 * Sends email-change analytics through the CleverTap utility. Every call emits the event
 * email_change with a single extra, and the extra's key tells screen views, send outcomes and user
 * actions apart.
 */
package app.emailchange.analytics

import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils

object EmailChangeAnalytics {
    fun trackScreenName(screenName: String) {
        CleverTapUtils.sendEventWithExtra(
            "email_change",
            "screen_name",
            screenName
        )
    }

    /**
     * Maps true to email_sent and false to email_failed.
     */
    fun trackTrigger(isSuccess: Boolean) {
        CleverTapUtils.sendEventWithExtra(
            "email_change",
            "trigger",
            if (isSuccess) "email_sent" else "email_failed"
        )
    }

    fun trackUserAction(userAction: String) {
        CleverTapUtils.sendEventWithExtra(
            "email_change",
            "user_actions",
            userAction
        )
    }
}
