/*
 * Sends medicine-tracking analytics through CleverTapUtils2 in three shapes. Some events carry a
 * single property under "medicine_track"; a property map is sent when two values go together; and
 * "medicine_tracker_v2" events use the property key to name the action and its value to name the
 * source. Reminder events use their own event names with type set to "medicine". Several public
 * functions only delegate to others, so both names produce the same event.
 */
package app.tracking2

import com.obvivio.base.utils.CleverTapUtils2

object AnalyticsLogger {

    // Screen view events
    fun trackScreenView(screenName: String, source: String? = null) {
        // With no source, one property is sent; with a source, both go in one map, so
        // trackScreenView("home", "push") sends screen_name=home and source=push.
        if (source == null) {
            CleverTapUtils2.sendEventWithExtra("medicine_track", "screen_name", screenName)
        } else {
            CleverTapUtils2.sendEventWithMap("medicine_track", mapOf("screen_name" to screenName, "source" to source))
        }
    }

    // Medicine source tracking
    fun trackMedicineSource(source: String) {
        CleverTapUtils2.sendEventWithExtra("medicine_track", "track_medicine", source)
    }

    // User action tracking
    fun trackUserAction(action: String) {
        CleverTapUtils2.sendEventWithExtra("medicine_track", "user_action", action)
    }

    fun trackMedicineAddOpened(source: String) {
        sendMedicineV2Event("medicine_add_open", source)
    }

    fun trackDoseLogClick(source: String) {
        sendMedicineV2Event("medicine_dose_log_cta_clicked", source)
    }

    fun trackEditClick(source: String) {
        sendMedicineV2Event("medicine_edit_cta_clicked", source)
    }

    fun trackLogAllClick(source: String) {
        sendMedicineV2Event("medicine_log_all_cta_clicked", source)
    }

    fun trackReminder(isOpened: Boolean) {
        // isOpened picks the event name, reminder_clicked when true and reminder_sent_v1
        // otherwise, with the same type property in both cases.
        if (isOpened) CleverTapUtils2.sendEventWithExtra("reminder_clicked", "type", "medicine")
        else CleverTapUtils2.sendEventWithExtra("reminder_sent_v1", "type", "medicine")
    }

    fun trackRenewClick(source: String) {
        sendMedicineV2Event("medicine_renew_cta_clicked", source)
    }


    fun trackTrackerOpened(source : String){
        sendMedicineV2Event("medicine_tracker_opened", source)
    }

    /**
     * Produces the same event as trackScreenView called without a source.
     */
    fun trackScreenEvent(screenName: String) {
        CleverTapUtils2.sendEventWithExtra("medicine_track", "screen_name", screenName)
    }

    fun trackSymptom(symptomType: String, symptomName: String) {
        CleverTapUtils2.sendEventWithMap(
            "medicine_track", mapOf(
                "track_symptom" to symptomName,
                "symptom_type" to symptomType
            )
        )
    }

    // The forms below are the ones the medicine and symptom screens call the events above in.

    fun trackReminderShown(isOpened: Boolean) = trackReminder(isOpened)

    /**
     * Reaches trackScreenEvent, so the result matches trackScreenView without a source.
     */
    fun trackEvent(screenName: String) = trackScreenEvent(screenName)

    fun logSymptomTracked(symptomType: String, symptomName: String) = trackSymptom(symptomType, symptomName)

    /**
     * The event name is fixed and the action travels as the property key, so
     * trackEditClick("home") sends medicine_tracker_v2 with medicine_edit_cta_clicked=home.
     */
    private fun sendMedicineV2Event(propertyKey: String, propertyValue: String) {
        CleverTapUtils2.sendEventWithExtra("medicine_tracker_v2", propertyKey, propertyValue)

    }



}
