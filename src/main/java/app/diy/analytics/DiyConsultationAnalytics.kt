/*
 * Sends consultation analytics through CleverTapUtils2.sendEventWithExtra, each call passing
 * "diy_consultation_v2", a key and a value. Some methods turn Booleans into "success"/"failure" or
 * "true"/"false" strings, others pass the Boolean as is, and some add a trailing true argument.
 */
package app.diy.analytics

import com.obvivio.base.utils.CleverTapUtils2

object DiyConsultationAnalytics {

    fun trackCoachLoaded(isSuccess: Boolean) {
        // true maps to "success" and false to "failure".
        val value = if (isSuccess) "success" else "failure"
        CleverTapUtils2.sendEventWithExtra(
            "diy_consultation_v2",
            "coach_loaded",
            value
        )
    }

    /**
     * Passes the Boolean itself rather than a string, plus a trailing true.
     */
    fun trackConfirmationScreenShown(shown: Boolean) {
        CleverTapUtils2.sendEventWithExtra(
            "diy_consultation_v2",
            "confirmation_screen_show",
            shown,
            true
        )
    }

    /**
     * Same key as trackUserActionWithoutFlag, but with the trailing true argument added.
     */
    fun trackUserAction(action: String) {
        CleverTapUtils2.sendEventWithExtra(
            "diy_consultation_v2",
            "user_actions",
            action,
            true
        )
    }

    fun trackZoomLinkGenerated(value: String) {
        CleverTapUtils2.sendEventWithExtra(
            "diy_consultation_v2",
            "zoom_link_generated",
            value
        )
    }

    fun trackBookingStatus(isSuccess: Boolean) {
        // Sent as the strings "true" or "false", not as a Boolean as trackConfirmationScreenShown
        // does.
        val value = if (isSuccess) "true" else "false"
        CleverTapUtils2.sendEventWithExtra(
            "diy_consultation_v2",
            "booking_status",
            value
        )
    }

    fun trackSlotsLoaded(isSuccess: Boolean) {
        val value = if (isSuccess) "success" else "failure"
        CleverTapUtils2.sendEventWithExtra(
            "diy_consultation_v2",
            "slots_loaded",
            value
        )
    }

    /**
     * Same "user_actions" key as trackUserAction, without the trailing true.
     */
    fun trackUserActionWithoutFlag(action: String) {
        CleverTapUtils2.sendEventWithExtra(
            "diy_consultation_v2",
            "user_actions",
            action
        )
    }

    /**
     * Like trackConfirmationScreenShown, sends the raw Boolean with a trailing true.
     */
    fun trackVideoCallEligibility(eligible: Boolean) {
        CleverTapUtils2.sendEventWithExtra(
            "diy_consultation_v2",
            "eligible_for_video_call",
            eligible,
            true
        )
    }
}
