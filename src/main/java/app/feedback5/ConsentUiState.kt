package app.feedback5

/**
 * Screen states for consent; an Error may carry a null message.
 */
sealed class ConsentUiState {
    object Empty : ConsentUiState()
    /** The buddy search was requested. */
    object Success : ConsentUiState()
    data class Error(val message: String?): ConsentUiState()
}
