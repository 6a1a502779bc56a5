package budgetanalytics

import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.MapBuilder

/**
 * Events of the edit-budget screen. They all go under one event name; the map keys tell the
 * actions apart, and every map carries the user id.
 */
object BudgetAnalytics {

    private const val LOG_TAG = "calorie_editing"

    private fun send(userId: String, key: String, value: String) {
        CleverTapUtils2.sendEventWithMap(
            LOG_TAG,
            MapBuilder.create<String, String?>(2)
                .put("user_id", userId)
                .put(key, value)
                .build()
        )
    }

    fun sendScreenViewEvent(source: String, userId: String) {
        send(userId, "source", source)
    }

    fun sendCalorieChangeEvent(isIncrement: Boolean, userId: String) {
        send(userId, "change_calorie_budget", if (isIncrement) "increment_tap" else "decrement_tap")
    }

    fun sendMacroChangeEvent(isIncrement: Boolean, macroName: String, userId: String) {
        CleverTapUtils2.sendEventWithMap(
            LOG_TAG,
            MapBuilder.create<String, String?>(3)
                .put("user_id", userId)
                .put("change_macro_budget", if (isIncrement) "increment_tap" else "decrement_tap")
                .put("macro_type", macroName)
                .build()
        )
    }

    fun sendClickEvent(userId: String, action: String) {
        send(userId, "user_actions", action)
    }

    fun sendBannerViewEvent(userId: String) {
        send(userId, "user_actions", "banner_shown")
    }

    fun sendBannerClickEvent(userId: String) {
        send(userId, "user_actions", "banner_cta_click")
    }

    fun sendLockPopupViewEvent(userId: String) {
        send(userId, "user_actions", "lock_popup_shown")
    }

    fun sendLockPopupClickEvent(isPrimary: Boolean, userId: String) {
        send(userId, "user_actions", if (isPrimary) "lock_popup_primary_click" else "lock_popup_secondary_click")
    }

    fun sendDietTypeSelectedEvent(userId: String, dietType: String) {
        send(userId, "diet_type_selected", dietType)
    }

    fun sendUnlockSheetViewEvent(title: String?, userId: String) {
        send(userId, "unlock_sheet_shown", title.orEmpty())
    }

    fun sendUnlockCtaClickEvent(userId: String) {
        send(userId, "user_actions", "unlock_cta_click")
    }
}
