package intercomevents

import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils

/**
 * Inbound intercom events of one screen: the source is set once, then each action is sent under
 * the "inbound_intercom_is" event with that source as its screen name.
 */
object IntercomAnalytics {

    private var source: String = ""

    @JvmStatic
    fun setSource(source: String) {
        this.source = source
    }

    @JvmStatic
    fun sendEvent(userAction: String) {
        val clevertapPropertiesMap = HashMap<String, Any>(2)
        clevertapPropertiesMap["user_action"] = userAction
        clevertapPropertiesMap["screen_name"] = source
        CleverTapUtils.sendEventWithMap("inbound_intercom_is", clevertapPropertiesMap)
    }
}
