package poll.ui

/**
 * Model for poll answers.
 * */
data class PollAnswer(
    val id: Int,
    val text: String,
    val duplicateError: Boolean,
)
