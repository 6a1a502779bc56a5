/*
 * Records custom meal analytics: each method writes a debug log line, then passes the fixed custom
 * meal key, one event name and the given value to the shared sender. Actions, screen names,
 * sources and tracked meal names each go under their own event name. The methods hold no state and
 * may be called in any order.
 */
package app.renretra

import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CleverTapUtils2

object IxdeRenCleverTapUtils {

    private const val CLEV_TAP_KEY_CUSTOM_MEAL = "custom_meal"
    private const val CLEV_TAP_EVENT_USER_ACTIONS = "user_actions"
    private const val CLEV_TAP_EVENT_SCREEN_NAME = "screen_name"
    private const val CLEV_TAP_EVENT_SOURCE = "source"

    private const val CLEV_TAP_EVENT_TRACK_MEAL = "track_meal"

    @JvmStatic
    fun trackAction(value: String) {
        IxtevoLogger.d("IxdeRenCleverTapUtils", "value: $value")
        CleverTapUtils2.sendEventWithExtra(
            CLEV_TAP_KEY_CUSTOM_MEAL,
            CLEV_TAP_EVENT_USER_ACTIONS,
            value
        )
    }

    fun trackScreen(screen: String) {
        IxtevoLogger.d("IxdeRenCleverTapUtils", "Screen: $screen")
        CleverTapUtils2.sendEventWithExtra(
            CLEV_TAP_KEY_CUSTOM_MEAL,
            CLEV_TAP_EVENT_SCREEN_NAME,
            screen
        )
    }

    fun trackSource(source: String) {
        IxtevoLogger.d("IxdeRenCleverTapUtils", "Source: $source")
        CleverTapUtils2.sendEventWithExtra(
            CLEV_TAP_KEY_CUSTOM_MEAL,
            CLEV_TAP_EVENT_SOURCE,
            source
        )
    }

    fun trackMealName(mealName: String) {
        IxtevoLogger.d("IxdeRenCleverTapUtils", "mealNAme: $mealName")
        CleverTapUtils2.sendEventWithExtra(
            CLEV_TAP_KEY_CUSTOM_MEAL,
            CLEV_TAP_EVENT_TRACK_MEAL,
            mealName
        )
    }
}
