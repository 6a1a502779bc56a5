/*
 * Three states: NotActive and Active each pair a header with their own content, and Hidden is a
 * singleton that carries no data.
 */
package app.dailygoals.ui

sealed interface PathUiState {
    data class NotActive(val headerData: HeaderData, val data: GetStartedUIData) :
        PathUiState

    data class Active(val headerData: HeaderData, val data: PathDailyGoalUIData) :
        PathUiState

    data object Hidden : PathUiState
}
