/*
 * Saves questionnaire answers, reloads them from the server and caches the reloaded list in
 * WorkoutSetPreference, so local copies match what the server stored.
 */
package workoutplan.sync

import app.workout3.QuestionnaireRepository
import com.obvivio.basic.workouttrack.data.source.WorkoutSetPreference
import com.obvivio.questionnaire_data.api.QuestionnaireApi
import com.obvivio.questionnaire_data.models.Answer
import com.obvivio.questionnaire_data.models.Question
import com.obvivio.questionnaire_data.models.QuestionnaireAnswer
import io.reactivex.Completable
import io.reactivex.Single

class QuestionnaireRepositoryImpl : QuestionnaireRepository {

    /**
     * andThen subscribes the reload only after the save completes; ignoreElement then completes
     * once the answers are fetched and cached, and either failure errors the Completable.
     */
    override fun saveAnswers(userId: Int, questionType: Int, answer: List<Answer>): Completable {
        return QuestionnaireApi.saveUserAnswers(userId, answer)
            .andThen(fetchSavedAnswers(questionType))
            .ignoreElement()
    }

    override fun fetchQuestions(questionType: Int): Single<List<Question>> {
        return QuestionnaireApi.getQuestionnaire(questionType)
    }

    fun fetchSavedAnswers(questionType: Int): Single<List<QuestionnaireAnswer>> {
        return QuestionnaireApi.getAnswerDetails(questionType)
            .map { cacheAnswers(it) }
    }

    private fun cacheAnswers(answers: List<QuestionnaireAnswer>): List<QuestionnaireAnswer> {
        // Stores both the descriptive answer texts and the full answer objects, and applyChanges
        // writes them in one step.
        val questionnaireAnswer = ArrayList(answers.map { it.descriptiveAnswer })

        WorkoutSetPreference()
            .setQuestionnaireResponse(questionnaireAnswer)
            .setQuestionnaireAnswers(answers)
            .applyChanges()

        return answers
    }
}
