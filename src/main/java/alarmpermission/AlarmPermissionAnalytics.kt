package alarmpermission

import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.MapBuilder
import com.obvivio.permission.common.utils.PermissionScreenType

/**
 * Analytics of the exact-alarm permission prompt, sent the way the notification prompt sends its
 * own (NotificationPermissionTracker), under the "alarm_permission_flow" event.
 */
object AlarmPermissionAnalytics {

    fun trackPermissionResult(permissionScreenType: PermissionScreenType?, granted: Boolean) {
        val status = if (granted) "given" else "denied"
        screenNameFor(permissionScreenType)?.let { send(it, "permission_status", status) }
    }

    fun trackScreenShown(permissionScreenType: PermissionScreenType?) {
        screenNameFor(permissionScreenType)?.let {
            CleverTapUtils2.sendEventWithExtra("alarm_permission_flow", "screen_name", it)
        }
    }

    fun trackUserAction(permissionScreenType: PermissionScreenType?, userAction: String) {
        screenNameFor(permissionScreenType)?.let { send(it, "user_action", userAction) }
    }

    private fun screenNameFor(permissionScreenType: PermissionScreenType?): String? {
        return when (permissionScreenType) {
            PermissionScreenType.CHAT -> "chat"
            PermissionScreenType.DASHBOARD -> "dashboard"
            PermissionScreenType.BASIC_REMINDERS -> "reminders"
            PermissionScreenType.MEDICINE,
            PermissionScreenType.MEDICINE_REMINDER -> "medicine"
            PermissionScreenType.CGM_REMINDER,
            PermissionScreenType.CGM_REMINDER_OB -> "cgm"
            PermissionScreenType.SLEEP_REMINDER -> "sleep"
            PermissionScreenType.SNAP -> "snap"
            else -> null
        }
    }

    private fun send(screenName: String, key: String, value: String) {
        val attributes = MapBuilder.create(2).apply {
            put("screen_name", screenName)
            put(key, value)
        }.build()
        CleverTapUtils2.sendEventWithMap("alarm_permission_flow", attributes)
    }
}
