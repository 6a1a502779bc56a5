package analytics

import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.permission.common.utils.PermissionScreenType

/**
 * Events of the exact-alarm permission screens: the sheet opening, its buttons, the result, and
 * the onboarding screen's own steps. Each is sent under "alarm_permission" with the screen type
 * it was shown for, when there is one.
 */
object AlarmPermissionAnalytics {

    private const val EVENT = "alarm_permission"
    private const val USER_ACTION = "user_action"
    private const val SCREEN_TYPE = "screen_type"

    @JvmStatic
    fun trackOpened(screenType: PermissionScreenType?) = send("sheet_opened", screenType)

    @JvmStatic
    fun trackCtaClick(screenType: PermissionScreenType?, action: String) = send(action, screenType)

    @JvmStatic
    fun trackResult(screenType: PermissionScreenType?, granted: Boolean) =
        send(if (granted) "permission_granted" else "permission_denied", screenType)

    @JvmStatic
    fun trackScreenShown() = send("screen_shown", null)

    @JvmStatic
    fun trackPermissionCheck() = send("permission_check", null)

    @JvmStatic
    fun trackGranted() = send("permission_granted", null)

    @JvmStatic
    fun trackDenied() = send("permission_denied", null)

    @JvmStatic
    fun trackCancel() = send("cancel", null)

    private fun send(action: String, screenType: PermissionScreenType?) {
        val params = HashMap<String, Any>()
        params[USER_ACTION] = action
        screenType?.let { params[SCREEN_TYPE] = it.name.lowercase() }
        CleverTapUtils2.sendEventWithMap(EVENT, params)
    }
}
