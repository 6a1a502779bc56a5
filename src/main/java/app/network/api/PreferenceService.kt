/*
 * Retrofit endpoints for preference flows and app config, each returning an RxJava Single, except
 * submission, which returns a Completable with no body.
 */
package app.network.api

import app.onboarding6.DiyObFlowConfigHolder
import app.onboarding6.FlowQuestion2
import app.onboarding6.FlowResponse
import app.onboarding6.FlowSubmitRequest
import app.onboarding6.OnboardingSteps

import com.obvivio.diydietplanob.data.model.FlowSummaryResponse

import io.reactivex.Completable
import io.reactivex.Single

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PreferenceService {

    /**
     * Retrofit substitutes flow_id into the path, so 7 becomes user_preferences/flow/7/.
     */
    @GET("user_preferences/flow/{flow_id}/")
    fun getFlow(@Path("flow_id") flowId: Int): Single<FlowResponse>

    /**
     * POST infra/config/app_configs/
     * Returns a Map<String,OnboardingSteps>
     */
    @POST("infra/config/app_configs/")
    fun fetchAppConfigMap(@Body configPostBody: ConfigPostBody): Single<HashMap<String, OnboardingSteps>>

    /**
     * POST infra/config/app_configs/
     * Returns a DiyObFlowConfigHolder
     */
    @POST("infra/config/app_configs/")
    fun fetchAppConfig(@Body configPostBody: ConfigPostBody): Single<DiyObFlowConfigHolder>

    @GET("user_preferences/flow_question_config/{question_info_id}")
    fun getQuestionConfig(@Path("question_info_id") questionInfoId: Int): Single<FlowQuestion2>

    /**
     * The Completable finishes without a value once the call succeeds, and the response body is
     * not read.
     */
    @POST("user_preferences/submit_responses/")
    fun submitResponses(@Body body: FlowSubmitRequest): Completable

    /**
     * Retrofit adds one flow_ids query parameter for each list element, so [1, 2] gives
     * ?flow_ids=1&flow_ids=2.
     */
    @GET("user_preferences/flow_answer_summary")
    fun getFlowAnswerSummary(@Query("flow_ids") flowIds : List<Int>): Single<FlowSummaryResponse>
}
