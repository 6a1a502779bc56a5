/*
 * Models the all-symptoms list as loaded data, loading, or an error message.
 */
package com.obvivio.trackers.symptoms

import symptoms.ui.SymptomsUIData as AllSymptomsUIData

sealed interface AllSymptomsUiState {
    data class Success(val data: AllSymptomsUIData) : AllSymptomsUiState
    data object Loading : AllSymptomsUiState
    data class Error(val message: String) : AllSymptomsUiState
}
