package com.obvivio.trackers.symptoms

import symptomdata.TrackedSymptomsUIData

/**
 * Screen state for symptoms: Loading, an Error with an optional no-network flag, or Success with
 * tracked data.
 */
sealed interface SymptomsUiState {

    data object Loading: SymptomsUiState

    data class Error(
        val error: String,
        val noNetwork: Boolean = false
    ): SymptomsUiState

    data class Success(
        val trackedSymptomsUIData: TrackedSymptomsUIData
    ): SymptomsUiState
}
