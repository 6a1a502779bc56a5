/*
 * Sends freemium paid consultation analytics events, each under the same fixed key, with an event
 * name and a value. The three status trackers turn their Boolean into "success" or "failure",
 * while trackUserAction passes its action string through unchanged.
 */
package app.analytics6

import com.obvivio.base.utils.CleverTapUtils2

object FreemiumPaidConsultationAnalytics {

    private const val CLEVER_TAP_KEY_FREEMIUM_PAID_CONSULTATION = "freemium_paid_consultation"

    fun trackCoachLoaded(isSuccess: Boolean) {
        CleverTapUtils2.sendEventWithExtra(CLEVER_TAP_KEY_FREEMIUM_PAID_CONSULTATION, "coach_loaded",
            if (isSuccess) "success" else "failure")
    }

    fun trackBookingStatus(isSuccess: Boolean) {
        CleverTapUtils2.sendEventWithExtra(CLEVER_TAP_KEY_FREEMIUM_PAID_CONSULTATION, "booking_status",
            if (isSuccess) "success" else "failure")
    }

    fun trackSlotsLoaded(isSuccess: Boolean) {
        CleverTapUtils2.sendEventWithExtra(CLEVER_TAP_KEY_FREEMIUM_PAID_CONSULTATION, "slots_loaded",
            if (isSuccess) "success" else "failure")
    }

    /**
     * The action is not checked, so an empty string is passed on as is.
     */
    fun trackUserAction(action: String) {
        CleverTapUtils2.sendEventWithExtra(CLEVER_TAP_KEY_FREEMIUM_PAID_CONSULTATION, "user_actions", action)
    }

}
