/*
 * Maps screen keys to analytics banner names and sends banner swipe and banner action events
 * through CleverTapUtils2. trackBannerAction stores its screenName argument under the banner_name
 * key and its action under user_action.
 */
package app.banner

import android.content.Context
import com.obvivio.basic.R
import com.obvivio.base.utils.CleverTapUtils2
import java.util.HashMap

object BannerAnalytics {

    fun resolveBannerName(screenNameKey: String, context: Context): String {
        // Each key is compared with a localized string resource in order, so the first matching
        // resource wins. A key that matches none of them is returned unchanged.
        val planFeatureName = when (screenNameKey) {
            context.getString(R.string.key_workout_plan) -> "workout_plan_banner"
            context.getString(R.string.key_diet_plan) -> "diet_plan_banner"
            context.getString(R.string.key_yoga_plan) -> "yoga_plan_banner"
            context.getString(R.string.key_food_log) -> "food_log_banner"
            context.getString(R.string.key_plan_details) -> "plan_details_v6"
            context.getString(R.string.key_coach_tab) -> "coach_tab_banner"
            context.getString(R.string.key_motivation_screen) -> "motivation_screen_banner"
            context.getString(R.string.key_weight_track) -> "weight_track_banner"
            context.getString(R.string.key_me_tab) -> "me_tab_banner"
            context.getString(R.string.key_coach_tab_v3) -> "coach_tab_v3_banner"
            else -> screenNameKey
        }
        return planFeatureName
    }

    fun trackBannerSwipe(eventName: String) {
        // The event always carries the fixed pair user_action = banner_swipe, whatever banner was
        // swiped.
        CleverTapUtils2.sendEventWithExtra(
            eventName, "user_action", "banner_swipe"
        )
    }

    fun trackBannerAction(action: String, screenName: String, eventName: String) {
        val extra: MutableMap<String, Any> = HashMap()
        extra["banner_name"] = screenName
        extra["user_action"] = action
        CleverTapUtils2.sendEventWithMap(eventName, extra)
    }
}
