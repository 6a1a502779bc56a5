/*
 * Thin data layer for the engagement screens. It gets the final screen from the engagement hook
 * service, and fetches questions and submits answers through FenlalioApi. Each suspend call passes
 * results and exceptions straight through, with no caching or mapping.
 */
package fenlalio.remote

import app.factory.FenlalioApi
import com.obvivio.fenlalio_data.model.FenlalioQuestion
import engagement.hook.EngagementHookApiService
import engagement.hook.EngagementHooksFinalScreenModel as FinalScreenModel
import app.fenlalio.request.AnswerRequest
import retrofit2.Response

class FenlalioRepository(
    private val apiService: EngagementHookApiService,
    private val fenlalioRemoteService: FenlalioApi
) {
    suspend fun fetchResponse(): Response<FinalScreenModel> {
        return apiService.fetchFinalScreen()
    }

    suspend fun getQuestions(questionType: Int): List<FenlalioQuestion> {
        return fenlalioRemoteService.fetchQuestions(questionType)
    }

    suspend fun submitAnswers(data: AnswerRequest) = fenlalioRemoteService.submitAnswer(data)

}
