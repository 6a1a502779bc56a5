/*
 * Declares the suspend calls that fetch quiz config, variants, status and questions and that post
 * answers, plus two non-suspending calls about cached data. FenlalioAnswerSubmitter sends every
 * answer through postAnswers.
 */
package app.fenlalio

import app.fenlalio.request.AnswerRequest
import welcomeback2.UserTargetSegmentResponse
import welcomeback2.BookConsultationResponse
import welcomeback2.WelcomeBackInfoResponse
import com.obvivio.fenlalio_data.model.FenlalioQuestion

interface FenlalioRepository {
    suspend fun fetchQuizConfig(userType: String): BookConsultationResponse
    suspend fun fetchQuizVariant(userType: String, variant: String): WelcomeBackInfoResponse
    suspend fun fetchQuizStatus(): UserTargetSegmentResponse
    suspend fun fetchQuestions(questionType: Int): List<FenlalioQuestion>
    suspend fun postAnswers(body: AnswerRequest)
    fun hasPendingData(): Boolean
    fun clearCache()
}
