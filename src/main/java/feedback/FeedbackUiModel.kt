/*
 * Immutable model of a feedback screen and its questions, with every field defaulting to empty or
 * cancelable.
 */
package feedback

import com.obvivio.questionnaire_data.models.Question

data class FeedbackUiModel(
    val screen: String = "",
    val title: String = "",
    val header: String = "",
    val iconUrl: String = "",
    val questions: List<Question> = emptyList(),
    val isCancelable: Boolean = true,
)
