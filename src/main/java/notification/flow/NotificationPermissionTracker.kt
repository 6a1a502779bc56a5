/*
 * Sends notification-permission analytics through CleverTapUtils2. The onboarding methods send
 * fixed events with constant labels and take no screen argument. The per-screen methods turn a
 * PermissionScreenType into a screen name and send a notification_permission_flow event, either
 * with one extra or with a two-entry attribute map. Screen types without a name, and a null type,
 * send nothing.
 */
package notification.flow

import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.MapBuilder
import com.obvivio.permission.common.utils.PermissionScreenType

object NotificationPermissionTracker {

    fun trackEnableCtaClick() {
        CleverTapUtils2.sendEventWithExtra(
            "onboarding_v4",
            "onboarding_notification_permission",
            "enable_cta_click"
        )
    }

    fun trackPermissionDenied() {
        CleverTapUtils2.sendEventWithExtra(
            "onboarding_v4",
            "onboarding_notification_permission",
            "permission_denied"
        )
    }

    fun trackPermissionGiven() {
        CleverTapUtils2.sendEventWithExtra(
            "onboarding_v4",
            "onboarding_notification_permission",
            "permission_given"
        )
    }

    fun trackObScreenShown() {
        CleverTapUtils2.sendEventWithExtra(
            "onboarding_v4",
            "onboarding_notification_permission",
            "ob_screen_shown"
        )
    }

    fun trackSkipCtaClick() {
        CleverTapUtils2.sendEventWithExtra(
            "onboarding_v4",
            "onboarding_notification_permission",
            "skip_cta_click"
        )
    }

    /**
     * Maps the flag to given or denied; e.g. CHAT with false sends screen_name chat and
     * permission_status denied.
     */
    fun trackPermissionResult(permissionScreenType: PermissionScreenType?, granted: Boolean) {
        val status = if (granted) "given" else "denied"
        screenNameFor(permissionScreenType)?.let { sendPermissionStatus(it, status) }
    }

    /**
     * Sends the screen name as the event's single extra rather than inside a map.
     */
    fun trackScreenShown(permissionScreenType: PermissionScreenType?) {
        screenNameFor(permissionScreenType)?.let { sendScreenShown(it) }
    }

    /**
     * userAction is passed on unchanged, so the caller decides the label.
     */
    fun trackUserAction(permissionScreenType: PermissionScreenType?, userAction: String) {
        screenNameFor(permissionScreenType)?.let { sendUserAction(it, userAction) }
    }

    // Screen name used in analytics; null means the screen type is not tracked
    private fun screenNameFor(permissionScreenType: PermissionScreenType?): String? {
        // Several types share a name, e.g. MEDICINE and MEDICINE_REMINDER both give medicine, so
        // analytics cannot tell them apart; a null subject falls to else.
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

    private fun sendPermissionStatus(screenName: String, status: String) {
        val attributes = MapBuilder.create(2).apply {
            put("screen_name", screenName)
            put("permission_status", status)
        }.build()
        CleverTapUtils2.sendEventWithMap("notification_permission_flow", attributes)
    }

    private fun sendScreenShown(screenName: String) {
        CleverTapUtils2.sendEventWithExtra(
            "notification_permission_flow",
            "screen_name",
            screenName
        )
    }

    private fun sendUserAction(screenName: String, userAction: String) {
        // Uses the same event name as the status and screen-shown events; only the attribute keys
        // tell them apart.
        val attributes = MapBuilder.create(2).apply {
            put("screen_name", screenName)
            put("user_action", userAction)
        }.build()
        CleverTapUtils2.sendEventWithMap("notification_permission_flow", attributes)
    }
}
