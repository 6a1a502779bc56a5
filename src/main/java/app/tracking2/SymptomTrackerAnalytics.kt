/*
 * Sends symptom-tracker events under the single event name "symptom_tracker_v2", where the
 * property key names the action and the value its origin. Only the tracker-opened event takes a
 * source from the caller; the others use a fixed value.
 */
package app.tracking2

import com.obvivio.base.utils.CleverTapUtils2

object SymptomTrackerAnalytics {

    fun trackSymptomEditClick() {
        sendSymptomEvent("symptom_edit_cta_clicked", "medicine_tracker_home")
    }

    fun trackSymptomLogClick() {
        sendSymptomEvent("symptom_log_cta_clicked", "medicine_tracker_home")
    }

    fun trackSymptomTrackerOpened(source: String) {
        sendSymptomEvent("symptom_tracker_opened", source)
    }

    fun trackViewSymptomClick() {
        sendSymptomEvent("view_symptom_click", "existing_symptom")
    }

    /**
     * For example, trackSymptomLogClick sends symptom_tracker_v2 with
     * symptom_log_cta_clicked=medicine_tracker_home.
     */
    private fun sendSymptomEvent(propertyKey: String, propertyValue: String) {
        CleverTapUtils2.sendEventWithExtra("symptom_tracker_v2", propertyKey, propertyValue)
    }
}
