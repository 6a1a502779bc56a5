/*
 * Contract for loading questions of a numeric type as a Single and saving one user's answers for
 * that type as a Completable.
 */
package app.workout3

import com.obvivio.questionnaire_data.models.Answer
import com.obvivio.questionnaire_data.models.Question
import io.reactivex.Completable
import io.reactivex.Single

interface QuestionnaireRepository {

    fun fetchQuestions(questionType: Int): Single<List<Question>>

    fun saveAnswers(userId: Int, questionType: Int, answer: List<Answer>): Completable
}
