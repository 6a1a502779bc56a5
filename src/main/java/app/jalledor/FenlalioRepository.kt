/*
 * Suspending quiz operations: load questions for a quiz id, submit the chosen option for a
 * question, finish the quiz, and fetch screen content by name, which may be null.
 */
package app.jalledor

import com.obvivio.fenlalio_data.model.FenlalioOption
import com.obvivio.fenlalio_data.model.FenlalioQuestion
import diet.escalation.CpDietPlanEscalationScreenContent

interface FenlalioRepository {
    suspend fun getQuestions(quizId: Int): List<FenlalioQuestion>

    suspend fun submitAnswer(questionId: Int, option: FenlalioOption)

    suspend fun finishQuiz()

    suspend fun getScreenState(screenName: String): CpDietPlanEscalationScreenContent?
}
