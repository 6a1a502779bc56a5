/*
 * Declares suspend Retrofit calls that return raw Response wrappers, so callers check status and
 * body themselves.
 */
package app.expert.api

import com.obvivio.basic.question_flow.model.FlowQuestion
import pelmetec.DiyOneConnectConfig
import retrofit2.Response

/**
 * Network interface for fetching question-flow data.
 */
interface WelneTorApi {

    suspend fun getFlowQuestion(
        questionType: Int
    ): Response<FlowQuestion>

    suspend fun getFlowStatus() : Response<DiyOneConnectConfig>
}
