/*
 * Turns a user's picks into an AnswerRequest and posts it through FenlalioRepository.postAnswers.
 * submitAnswers copies each CoachCallRejectReason's id and text into a FenlalioOption in the same
 * order, then sends them with the question id and any typed text. submitQuizAnswer always sends
 * exactly one option for the quiz's id.
 */
package app.fenlalio

import app.fenlalio.request.AnswerRequest
import app.welcome.CoachCallRejectReason
import app.welcome.QuizOption
import com.obvivio.fenlalio_data.model.FenlalioOption

class FenlalioAnswerSubmitter(private val repository: FenlalioRepository) {

    suspend fun submitAnswers(
        questionId: Int,
        data: List<CoachCallRejectReason>,
        typedText: String?
    ) {
        val request = ArrayList<FenlalioOption>(data.size)
        for (option in data) {
            request.add(FenlalioOption(option.id, option.text))
        }
        val answersRequest = AnswerRequest(
            questionId = questionId,
            options = request,
            typedOption = typedText,
        )

        repository.postAnswers(answersRequest)
    }

    suspend fun submitQuizAnswer(
        quiz: QuizOption,
        option: QuizOption.AnswerOption?,
    ) {
        // A null option still posts an answer, carrying id -1 and a fixed message as its content.
        val request = option?.let { FenlalioOption(id = it.id, content = it.content) }
            ?: FenlalioOption(id = -1, content = "Wrong Config, option not coming")
        val answersRequest = AnswerRequest(
            questionId = quiz.id,
            options = listOf(request),
        )
        repository.postAnswers(answersRequest)
    }

}
