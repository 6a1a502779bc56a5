package app.feedback5

/**
 * Screen states for consent; an Error may carry a null message.
 */
sealed class ConsentUiState {
    object Empty : ConsentUiState()
    data class Error(val message: String?): ConsentUiState()
}
