/*
 * Implements WelneTorApi by forwarding each call to FlowQuestionApi inside withContext on the
 * injected dispatcher, so callers on any coroutine context get the work moved there.
 */
package com.obvivio.basic.diy_coach_ob.data.repo

import app.api.FlowQuestionApi
import app.expert.api.WelneTorApi
import com.obvivio.basic.question_flow.model.FlowQuestion
import pelmetec.DiyOneConnectConfig
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.Response

class CalneLorInfoObRepoImpl(
    private val apiService: FlowQuestionApi,
    private val dispatcher: CoroutineDispatcher
) : WelneTorApi {
    /**
     * The Response is returned unchanged; HTTP errors are left for the caller to inspect.
     */
    override suspend fun getFlowQuestion(questionType: Int): Response<FlowQuestion> =
        withContext(dispatcher) {
            apiService.getInitialQuestion(questionType)
        }


    override suspend fun getFlowStatus(): Response<DiyOneConnectConfig> =
        withContext(dispatcher) {
            apiService.getDiyInfraConfig()
        }
}
