/*
 * Hands calorie-editing analytics events to CleverTapUtils2.sendEventWithMap, always under the
 * single event name in LOG_TAG. Each method builds a small string map that carries user_type plus
 * one key describing what happened, so events differ by their keys and values rather than by event
 * name. The object holds no state, so the methods can be called in any order. The methods that
 * take a boolean turn it into one of two fixed action strings before sending.
 */
package app.analytics7

import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.MapBuilder

object CalorieEditingTracker {

    /**
     * Shared event name for every method here; changing it renames all calorie-editing events at
     * once.
     */
    private const val LOG_TAG = "calorie_editing"

    fun logEditSource(source: String, userType: String) {
        CleverTapUtils2.sendEventWithMap(
            LOG_TAG,
            MapBuilder.create<String, String?>(2).put("source", source)
                .put("user_type", userType).build()
        )
    }

    fun logBudgetChange(isIncrement: Boolean, userType: String) {
        // true maps to increment_tap and false to decrement_tap under change_calorie_budget, so a
        // tap on increase sends {user_type, change_calorie_budget=increment_tap}.
        val buttonTap = if (isIncrement) "increment_tap" else "decrement_tap"
        CleverTapUtils2.sendEventWithMap(
            LOG_TAG,
            MapBuilder.create<String, String?>(2)
                .put("user_type", userType)
                .put("change_calorie_budget", buttonTap)
                .build()
        )
    }

    fun logCoachCardClick(userType: String) {
        CleverTapUtils2.sendEventWithMap(
            LOG_TAG,
            MapBuilder.create<String, String?>(2)
                .put("user_type", userType)
                .put("user_actions", "coach_card_cta_click")
                .build()
        )
    }

    fun logCoachCardShown(userType: String) {
        CleverTapUtils2.sendEventWithMap(
            LOG_TAG,
            MapBuilder.create<String, String?>(2)
                .put("user_type", userType)
                .put("user_actions", "coach_card_shown")
                .build()
        )
    }

    /**
     * Free-form version of the user_actions events; a userAction equal to one of the fixed strings
     * the coach-card or notify-me methods send would be indistinguishable from theirs.
     */
    fun logUserAction(userType: String, userAction: String) {
        CleverTapUtils2.sendEventWithMap(
            LOG_TAG,
            MapBuilder.create<String, String?>(2)
                .put("user_type", userType)
                .put("user_actions", userAction)
                .build()
        )
    }

    fun logMacroBudgetChange(isIncrement: Boolean, macroName: String, userType: String) {
        // Same increment/decrement mapping as logBudgetChange, but under change_macro_budget and
        // with macro_type added, making this the only three-entry map here.
        val buttonTap = if (isIncrement) "increment_tap" else "decrement_tap"
        CleverTapUtils2.sendEventWithMap(
            LOG_TAG,
            MapBuilder.create<String, String>(3)
                .put("user_type", userType)
                .put("change_macro_budget", buttonTap)
                .put("macro_type", macroName)
                .build()
        )
    }

    fun logNotifyMeBlockerClick(ctaClickYes: Boolean, userType: String) {
        // true becomes notify_me_blocker_yes and false notify_me_blocker_no, both sent as
        // user_actions values.
        val buttonTap = if (ctaClickYes) "notify_me_blocker_yes" else "notify_me_blocker_no"
        CleverTapUtils2.sendEventWithMap(
            LOG_TAG,
            MapBuilder.create<String, String>(2)
                .put("user_type", userType)
                .put("user_actions", buttonTap)
                .build()
        )
    }

    fun logNotifyMeBlockerShown(userType: String) {
        CleverTapUtils2.sendEventWithMap(
            LOG_TAG,
            MapBuilder.create<String, String>(2)
                .put("user_type", userType)
                .put("user_actions", "notify_me_blocker_shown")
                .build()
        )
    }

    fun logDietTypeChange(userType: String, dietType: String) {
        CleverTapUtils2.sendEventWithMap(
            LOG_TAG,
            MapBuilder.create<String, String?>(2)
                .put("user_type", userType)
                .put("change_diet_type", dietType)
                .build()
        )
    }

    fun logUpgradeBlockerClick(userType: String) {
        CleverTapUtils2.sendEventWithMap(
            LOG_TAG,
            MapBuilder.create<String, String?>(2)
                .put("user_type", userType)
                .put("user_actions", "upgrade_blocker_cta_click")
                .build()
        )
    }

    /**
     * Unlike the click event, this puts the blocker title as the value of its own
     * upgrade_blocker_shown key rather than under user_actions.
     */
    fun logUpgradeBlockerShown(title: String, userType: String) {
        CleverTapUtils2.sendEventWithMap(
            LOG_TAG,
            MapBuilder.create<String, String?>(2)
                .put("user_type", userType)
                .put("upgrade_blocker_shown", title)
                .build()
        )
    }
}
