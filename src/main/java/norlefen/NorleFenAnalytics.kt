/*
 * Sends analytics events through CleverTapUtils2. Most go under the shared event name sleep_track
 * with a user_action or screen_name attribute. The two reminder events go under their own names
 * with type sleep. Each call sends one event on its own, and the object keeps no state.
 */
package norlefen

import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.MapBuilder

object NorleFenAnalytics {

    private const val EVENT_NAME = "sleep_track"
    private const val KEY_ACTION = "user_action"
    private const val KEY_SCREEN_NAME = "screen_name"
    private const val KEY_SOURCE = "source"
    private const val KEY_USER_ACTION_TRACKER_TYPE = "apps_and_devices_tracker_types"
    private const val KEY_USER_ACTION = "apps_and_devices_connect_click"

    /**
     * Builds the action by suffixing the tracker type, so "x" is sent as
     * "x_successfully_connected".
     */
    fun trackConnectSuccess(trackerType: String) {
        CleverTapUtils2.sendEventWithExtra(EVENT_NAME, KEY_ACTION, "${trackerType}_successfully_connected")
    }

    /**
     * Sends one event with two attributes: the fixed connect-click action and the given tracker
     * type.
     */
    fun trackConnectClick(trackerType: String) {
        val builder = MapBuilder.create(2)
        builder.put(KEY_ACTION, KEY_USER_ACTION)
        builder.put(KEY_USER_ACTION_TRACKER_TYPE, trackerType)
        CleverTapUtils2.sendEventWithMap(EVENT_NAME, builder.build())
    }

    fun trackAppsAndDevicesScreen() {
        CleverTapUtils2.sendEventWithExtra(EVENT_NAME, KEY_SCREEN_NAME, "apps_and_devices")
    }

    /**
     * The source is added only when it is non-null, so the map holds one or two entries.
     */
    fun trackScreenView(screenName: String, source: String? = null) {
        val builder = MapBuilder.create(2)
        builder.put(KEY_SCREEN_NAME, screenName)
        source?.let { builder.put(KEY_SOURCE, it) }

        CleverTapUtils2.sendEventWithMap(EVENT_NAME, builder.build())
    }

    fun trackUserAction(action: String) {
        CleverTapUtils2.sendEventWithExtra(EVENT_NAME, KEY_ACTION, action)
    }

    /**
     * The reminder events use their own event names rather than sleep_track.
     */
    fun trackReminderClicked() {
        CleverTapUtils2.sendEventWithExtra("reminder_clicked", "type", "sleep")
    }

    fun trackReminderSent() {
        CleverTapUtils2.sendEventWithExtra("reminder_sent_v1", "type", "sleep")

    }
}
