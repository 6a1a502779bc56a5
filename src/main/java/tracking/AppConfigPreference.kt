package tracking

import com.obvivio.base.utils.CleverTapUtils2

/**
 * The V2 log-symptoms screen's analytics: an edit opened, the source a new log was opened from and
 * a saved edit; sent as the symptom tracker's other events are (`app.tracking2.SymptomTrackerAnalytics`),
 * one event keyed by action with its value.
 */
object AppConfigPreference {

    fun trackEditOpened() {
        CleverTapUtils2.sendEventWithExtra("symptom_tracker_v2", "symptom_edit_opened", "log_symptoms_v2")
    }

    fun trackSource(source: String) {
        CleverTapUtils2.sendEventWithExtra("symptom_tracker_v2", "symptom_tracker_opened", source)
    }

    fun trackCustomSymptomSaved() {
        CleverTapUtils2.sendEventWithExtra("symptom_tracker_v2", "symptom_edit_saved", "log_symptoms_v2")
    }
}
