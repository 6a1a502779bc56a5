/*
 * A closed set of UI states: loading, an error with a noNetwork flag that defaults to false, or
 * success data.
 */
package com.obvivio.trackers.symptoms

import symptomdata.TrackedSymptomsUIData

sealed interface SymptomsUiState {

    data object LoadingState: SymptomsUiState

    data class ErrorState(
        val error: String,
        val noNetwork: Boolean = false
    ): SymptomsUiState

    data class SuccessState(
        val trackedSymptomsUIData: TrackedSymptomsUIData
    ): SymptomsUiState
}
