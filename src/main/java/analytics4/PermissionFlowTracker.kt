package analytics4

import com.obvivio.base.utils.CleverTapUtils2

/**
 * All events go under the single name "activity_permission_flow"; one extra key (source,
 * user_action or permission_status) tells them apart.
 */
object PermissionFlowTracker {

    /**
     * Tracks where the permission flow was opened from.
     * @param source Where the user came from, defaults to "onboarding".
     */
    fun trackSource(source: String = "onboarding") {
        // The final true is passed the same way in every call of this object.
        CleverTapUtils2.sendEventWithExtra(
            "activity_permission_flow",
            "source",
            source,
            true
        )
    }

    /**
     * User tapped the enable CTA.
     */
    fun onEnableCtaClick() {
        sendUserAction("enable_cta_click")
    }

    /**
     * Permission was granted.
     */
    fun onPermissionGiven() {
        sendPermissionStatus("given")
    }

    /**
     * Permission was denied.
     */
    fun onPermissionDenied() {
        sendPermissionStatus("denied")
    }

    /**
     * User tapped the skip CTA.
     */
    fun onSkipCtaClick() {
        sendUserAction("skip_cta_click")
    }

    /**
     * Success animation was shown to the user.
     */
    fun onSuccessAnimationShown() {
        sendUserAction("success_animation_shown")
    }

    /**
     * Shared by the CTA and animation events so their key stays "user_action".
     */
    private fun sendUserAction(action: String) {
        CleverTapUtils2.sendEventWithExtra(
            "activity_permission_flow",
            "user_action",
            action,
            true
        )
    }

    /**
     * Grant and denial share the "permission_status" key and differ only in value.
     */
    private fun sendPermissionStatus(status: String) {
        CleverTapUtils2.sendEventWithExtra(
            "activity_permission_flow",
            "permission_status",
            status,
            true
        )
    }
}
