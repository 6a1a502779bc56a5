package app.snap.classifier

/**
 * A closed set of UI states; only Progress carries data, an integer value.
 */
sealed interface SnapUiState {
    object Idle : SnapUiState
    object Loading : SnapUiState
    object Failure : SnapUiState
    data class Progress(val value: Int) : SnapUiState
    object Success : SnapUiState
}
