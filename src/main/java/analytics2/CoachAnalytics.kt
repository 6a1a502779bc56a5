/*
 * Builds analytics payloads for the coach tab and sends each one through CleverTapUtils2 under the
 * "coach_tab" event name. Each method either passes one key/value pair through sendEventWithExtra
 * or builds a map with MapBuilder, keyed by "user_action" plus appointment, slot or source fields.
 * The object holds no state, so each method is independent and callers may use them in any order.
 */
package analytics2

import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.MapBuilder

object CoachAnalytics {
    fun trackAppointmentCancelled(
        appointmentId: Long,
        cancellationReason: String?,
    ) {
        // The builder is held in a variable rather than chained straight into the send, so the
        // optional reason can be added before build().
        val builder =
            MapBuilder
                .create<String, Any>(3)
                .put("user_action", "appointment_cancelled")
                .put("appointment_id", appointmentId)

        // The reason is added only when it has non-whitespace text, so null, "" and "   " all send
        // just user_action and appointment_id. The isNullOrBlank contract smart-casts the reason
        // to String inside the if.
        if (!cancellationReason.isNullOrBlank()) {
            builder.put("cancellation_reason", cancellationReason)
        }

        CleverTapUtils2.sendEventWithMap(
            "coach_tab",
            builder
                .build(),
            true,
        )
    }

    fun trackModifyCallConfirmed(
        choice: String,
        appointmentId: Long,
        lastPrimarySource: String,
    ) {
        CleverTapUtils2.sendEventWithMap(
            "coach_tab",
            MapBuilder
                .create<String, Any>(4)
                .put("user_action", "modify_call_confirmed")
                .put("user_action_choice", choice)
                .put("appointment_id", appointmentId)
                .put("last_primary_source", lastPrimarySource)
                .build(),
            true,
        )
    }

    fun trackNewAppointmentContinue(chosenSlot: String) {
        CleverTapUtils2.sendEventWithMap(
            "coach_tab",
            MapBuilder
                .create<String, Any>(4)
                .put("user_action", "new_appointment_continue_clicked")
                .put("chosen_slot", chosenSlot)
                .build(),
            true,
        )
    }

    fun trackRescheduleContinue(
        appointmentId: Long,
        chosenSlot: String,
    ) {
        CleverTapUtils2.sendEventWithMap(
            "coach_tab",
            MapBuilder
                .create<String, Any>(4)
                .put("user_action", "appointment_reschedule_continue_clicked")
                .put("appointment_id", appointmentId)
                .put("chosen_slot", chosenSlot)
                .build(),
            true,
        )
    }

    /**
     * Sends a single screen_name key and, unlike the map-based methods, no user_action field.
     */
    fun trackScreenName(screenName: String) {
        CleverTapUtils2.sendEventWithExtra(
            "coach_tab",
            "screen_name",
            screenName,
            true,
        )
    }

    fun trackUserAction(action: String) {
        CleverTapUtils2.sendEventWithExtra(
            "coach_tab",
            "user_action",
            action,
            true,
        )
    }

    /**
     * The action string is sent verbatim as user_action, so the caller chooses the event label.
     * trackPrimarySourceAction sends the same shape without appointment_id.
     */
    fun trackAppointmentAction(
        action: String,
        appointmentId: Long,
        lastPrimarySource: String,
    ) {
        CleverTapUtils2.sendEventWithMap(
            "coach_tab",
            MapBuilder
                .create<String, Any>(2)
                .put("user_action", action)
                .put("appointment_id", appointmentId)
                .put("last_primary_source", lastPrimarySource)
                .build(),
            true,
        )
    }

    fun trackPrimarySourceAction(
        action: String,
        lastPrimarySource: String,
    ) {
        CleverTapUtils2.sendEventWithMap(
            "coach_tab",
            MapBuilder
                .create<String, Any>(2)
                .put("user_action", action)
                .put("last_primary_source", lastPrimarySource)
                .build(),
            true,
        )
    }
}
