/*
 * Holds what a symptom-tracking screen shows or edits, keeping each start and end time both as a
 * Long value and as a display string.
 */
package com.obvivio.trackers.symptoms.ui

data class TrackSymptomUIData(
    val entryId: Long?,
    val isEditFlow: Boolean,
    val isNameEditable: Boolean,
    val symptomName: String,
    val symptomId: Int?,
    val symptomIntensity: SymptomIntensity?,
    val symptomDateAndTime: SymptomDateAndTime,
    val treatments: String
) {
    data class SymptomDateAndTime(
        val startDateAndTime: Long,
        val endDateAndTime: Long?,
        val displayStartDateAndTime: String,
        val displayEndDateAndTime: String?
    )
}
