/*
 * Four states for the medicine home screen: Loading, Empty, Success carrying MedicineHomeV2UiData,
 * or Error with a message.
 */
package com.obvivio.trackers.medicine_v2.presentation.home

import medicine.ui.MedicineHomeV2UiData

sealed interface HomeUiState {
    data object Loading : HomeUiState

    data object Empty : HomeUiState

    data class Success(val data: MedicineHomeV2UiData) : HomeUiState

    data class Error(val message: String) : HomeUiState
}
