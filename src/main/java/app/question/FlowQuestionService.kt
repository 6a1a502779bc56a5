package app.question

import app.expert.api.WelneTorApi
import com.obvivio.basic.question_flow.model.FlowQuestion
import pelmetec.DiyOneConnectConfig
import retrofit2.Response

/**
 * Passes calls straight to WelneTorApi and returns the raw Response, leaving HTTP status
 * handling to the caller.
 */
class FlowQuestionService(
    private val repository: WelneTorApi,
) {
    suspend fun fetchStatus(): Response<DiyOneConnectConfig> = repository.getFlowStatus()

    suspend fun fetchFlowQuestion(questionType: Int): Response<FlowQuestion> =
        repository.getFlowQuestion(questionType)
}
