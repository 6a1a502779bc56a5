/*
 * Models mutually exclusive screen states: idle, loading with optional image animation, error,
 * empty, results with categories and foods, and a nudge message.
 */
package app.snap.state

import app.food.api.RecognizedFoodsResponse
import app.food.api.SnapCategoryInfo

sealed interface DorvaTraUiState {
    data object None : DorvaTraUiState

    data object Error : DorvaTraUiState

    data class Loading(val showImageAnimation: Boolean = false) : DorvaTraUiState

    data object Empty : DorvaTraUiState

    data class Success(
        val categories: List<SnapCategoryInfo>,
        val foods: List<RecognizedFoodsResponse.RecognizedFood>
    ) : DorvaTraUiState

    data class Nudge(val nudgeText: String) : DorvaTraUiState
}
