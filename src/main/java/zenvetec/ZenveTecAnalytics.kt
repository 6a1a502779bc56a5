/*
 * Sends analytics events through CleverTapUtils2, each under the same event name
 * "yoga_plan_details", with the user action, screen name or source carried as one key-value pair.
 */
package zenvetec

import com.obvivio.base.utils.CleverTapUtils2

object ZenveTecAnalytics {

    fun trackUserAction(actionName: String) {
        CleverTapUtils2.sendEventWithMap("yoga_plan_details", mapOf("user_actions" to actionName))
    }

    fun trackScreenView(screenName: String) {
        CleverTapUtils2.sendEventWithMap("yoga_plan_details", mapOf("screen_name" to screenName))
    }

    fun trackSource(source: String?) {
        // A null or blank source sends no event at all.
        if (!source.isNullOrBlank()) {
            CleverTapUtils2.sendEventWithExtra("yoga_plan_details", "source", source)
        }
    }
}
