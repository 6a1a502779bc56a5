/*
 * Describes one quiz question with its optional image, its progress and its answer choices, each
 * choice an id plus content.
 */
package app.welcome

import androidx.annotation.FloatRange

/**
 * FloatRange only guides lint checks, so a progress value outside 0 to 1 is not rejected at
 * runtime.
 */
data class QuizOption(
    val id: Int,
    val imageUrl: String?,
    val title: String,
    @FloatRange(from = 0.0, to = 1.0) val progress: Float,
    val progressText: String,
    val options: List<AnswerOption>,
    val subtitle: String?
) {
    data class AnswerOption(
        val content: String,
        val id: Int,
    )
}
