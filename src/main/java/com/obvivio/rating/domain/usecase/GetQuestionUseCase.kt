/*
 * Maps repository replies for a rating survey into RatingState values for the UI.
 * getInitialQuestion starts the flow, and submitAndGetNextQuestion sends each answer and maps the
 * reply. Both turn question type "rating" or "checkbox" into the matching question state; other
 * outcomes become Error before any answer and Done after one.
 */
package com.obvivio.rating.domain.usecase

import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.rating.data.model.RatingRemoteResponse
import feedback.model.Option as FeedbackOption
import rating.ui.RatingRepository
import rating.ui.RatingState

@StabilityInferred(parameters = 0)
data class GetQuestionUseCase(
    private val repository: RatingRepository
) {
    /**
     * Fetches the initial question for a given type.
     */
    suspend fun getInitialQuestion(questionType: Int): RatingState {
        // A null fetch result or a question with no type yields Error instead of a question.
        val remote = repository.fetchQuestion(questionType) ?: return RatingState.Error
        return when (remote.question?.type ?: return RatingState.Error) {
            "rating" -> RatingState.RatingQuestion(remote)
            "checkbox" -> RatingState.CheckboxQuestion(remote)
            else -> RatingState.Error
        }
    }

    /**
     * Submits an answer and returns the next question or Done.
     */
    suspend fun submitAndGetNextQuestion(
        answer: RatingRemoteResponse,
        selectionOptions: List<FeedbackOption>,
        feedback: String?
    ): RatingState {
        // Blank feedback such as "  " is sent as null; every other field of answer is kept from
        // the copy.
        val request = answer.copy(
            selectionOptions = selectionOptions,
            feedback = feedback?.ifBlank { null }
        )
        val remote = repository.submitAnswer(request) ?: return RatingState.Done
        // After a submit, a null reply, missing question or unknown type all mean the survey has
        // ended.
        return when (remote.question?.type ?: return RatingState.Done) {
            "rating" -> RatingState.RatingQuestion(remote)
            "checkbox" -> RatingState.CheckboxQuestion(remote)
            else -> RatingState.Done
        }
    }
}
