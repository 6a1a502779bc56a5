/*
 * Sends CleverTap events under two event names, inbound_intercom_is and bottom_sheet. Each method
 * builds a new property map per call, and its user_action key marks the event as a click or a
 * view, so both actions share one event name.
 */
package app.analytics2

import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils

internal object AnalyticsEvents {

    @JvmStatic
    fun logInboundIntercomClick(type: String) {
        // The initial capacity matches the number of entries put in the map; the click variant of
        // bottom_sheet needs 3 because it adds a message key.
        val clevertapPropertiesMap = HashMap<String, Any>(2)
        clevertapPropertiesMap["user_action"] = "click"
        clevertapPropertiesMap["type"] = type
        CleverTapUtils.sendEventWithMap("inbound_intercom_is", clevertapPropertiesMap)
    }

    fun logInboundIntercomView(screenName: String) {
        val clevertapPropertiesMap = HashMap<String, Any>(2)
        clevertapPropertiesMap["user_action"] = "view"
        clevertapPropertiesMap["screen_name"] = screenName
        CleverTapUtils.sendEventWithMap("inbound_intercom_is", clevertapPropertiesMap)
    }

    fun logBottomSheetClick(msg: String, type: String) {
        val clevertapPropertiesMap = HashMap<String, Any>(3)
        clevertapPropertiesMap["user_action"] = "click"
        clevertapPropertiesMap["message"] = msg
        clevertapPropertiesMap["type"] = type
        CleverTapUtils.sendEventWithMap("bottom_sheet", clevertapPropertiesMap)
    }

    fun logBottomSheetView(screenName: String) {
        val clevertapPropertiesMap = HashMap<String, Any>(2)
        clevertapPropertiesMap["user_action"] = "view"
        clevertapPropertiesMap["screen_name"] = screenName
        CleverTapUtils.sendEventWithMap("bottom_sheet", clevertapPropertiesMap)
    }
}
