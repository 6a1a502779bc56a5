package cgmcore

import com.obvivio.base.utils.CleverTapUtils2

/**
 * Events of the CGM log (tagging) screens: each is sent through CleverTapUtils2 as the user action
 * of the "cgm_tagging" event (e.g. "view_food_log" when a log's summary shows its food items).
 */
object CgmAnalytics {
    private const val EVENT_NAME = "cgm_tagging"
    private const val KEY_ACTION = "user_action"

    fun sendEvent(action: String) {
        CleverTapUtils2.sendEventWithExtra(EVENT_NAME, KEY_ACTION, action)
    }
}
