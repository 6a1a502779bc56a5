/*
 * Models the edit-symptom screen as empty, loaded with TrackSymptomUIData, or failed with a
 * message.
 */
package com.obvivio.trackers.symptoms

import com.obvivio.trackers.symptoms.ui.TrackSymptomUIData as TrackSymptomUiData

sealed interface EditSymptomState {
    object Empty : EditSymptomState
    data class EditSuccess(val uiData: TrackSymptomUiData) : EditSymptomState
    data class EditError(val message: String) : EditSymptomState
}
