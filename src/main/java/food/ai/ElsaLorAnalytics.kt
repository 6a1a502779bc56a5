/*
 * Reports food-tracking user actions as one fixed analytics event, passing each action string as
 * its extra value.
 */
package food.ai

import com.obvivio.base.utils.CleverTapUtils2

object ElsaLorAnalytics {
    private const val KEY_EVENT = "food_track_actions"

    @JvmStatic
    fun trackAction(action: String) {
        CleverTapUtils2.sendEventWithExtra(KEY_EVENT, "ai_search_user_actions", action)
    }
}
