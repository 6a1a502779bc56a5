/*
 * Retrofit suspend endpoints returning raw Response wrappers: the initial flow question for a
 * question type, and a settings entry fetched by a fixed key.
 */
package app.api

import com.obvivio.basic.question_flow.model.FlowQuestion
import pelmetec.DiyOneConnectConfig
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface FlowQuestionApi {
    @GET("question/flow/initial_question")
    suspend fun getInitialQuestion(@Query("question_type") questionType: Int): Response<FlowQuestion>

    @GET("config/settings/?key=diy_infra")
    suspend fun getDiyInfraConfig(): Response<DiyOneConnectConfig>
}
