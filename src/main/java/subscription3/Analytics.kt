/*
 * Sends subscription and plan-pause events through CleverTapUtils2, with one event name and one
 * extra per call.
 */
package subscription3

import com.obvivio.base.utils.CleverTapUtils2
import kotlin.jvm.JvmStatic

object Analytics {

    @JvmStatic
    fun logUserAction(action: String?) {
        // A null or empty action sends nothing; otherwise "go" is logged as "click_go".
        if (!action.isNullOrEmpty()) {
            CleverTapUtils2.sendEventWithExtra("manage_subscription", "user_action", "click_$action")
        }
    }

    @JvmStatic
    fun logSource(source: String?) {
        if (!source.isNullOrEmpty()) {
            CleverTapUtils2.sendEventWithExtra("manage_subscription", "source", source)
        }
    }

    /**
     * Unlike the other two methods, this sends even an empty value unchanged.
     */
    fun logPlanPauseAction(userAction: String) {
        CleverTapUtils2.sendEventWithExtra("plan_pause", "user_action", userAction)
    }
}
