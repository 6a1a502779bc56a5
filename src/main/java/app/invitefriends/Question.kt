/*
 * Holds a question, its answer and whether it is shown expanded.
 */
package app.invitefriends

data class Question(
    val answer: String,
    val isExpanded: Boolean,
    val question: String
)
