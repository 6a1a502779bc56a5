package app.insights.card

/**
 * The three lines of an insight card's feedback row: the question, and the labels of its yes and
 * no answers.
 */
data class FeedbackText(
    val questionText: String,
    val yesText: String,
    val noText: String,
)
