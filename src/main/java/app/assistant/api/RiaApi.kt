/*
 * Wraps the assistant's HTTP endpoints behind one object: a single Retrofit interface describes
 * every route, and three lazily built clients implement it, two from authorized adapters and one
 * for the translation host. Each public wrapper picks one client and forwards its arguments, so
 * callers never choose a base URL or adapter. Every call returns an RxJava Single, so no request
 * is sent until it is subscribed. Routes typed with Response<...> hand HTTP error codes back as
 * values, while the bare-typed ones signal them as errors.
 */
package app.assistant.api

import app.diy.model.CardContent
import app.translation.TranslatePostBody
import app.translation.TranslateResponse
import com.google.gson.JsonElement
import com.obvivio.base.rest.ApiConverterFactory
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.assistant.coach_handoff.CoachAnswer
import com.obvivio.basic.assistant.model.AssistantApiResponse
import com.obvivio.basic.assistant.model.AssistantInitializePostData
import com.obvivio.basic.assistant.model.AssistantInitiateConversationPostData
import com.obvivio.basic.assistant.model.AssistantInitiateResumeConversationApiResponse
import com.obvivio.basic.assistant.model.AssistantInitiateResumeConversationPostData
import com.obvivio.basic.assistant.model.AssistantQuestionPostData
import com.obvivio.basic.assistant.model.MessageFeedbackApiResponse
import com.obvivio.basic.assistant.model.RiaConversationApiResponse
import com.obvivio.basic.assistant.model.RiaConversationsPostData
import com.obvivio.basic.assistant.model.RiaMessageSeenPostData
import com.obvivio.basic.assistant.model.RiaPrompt
import coach2.CoachQuestionRequest
import coach2.CoachResponse
import insights.InsightsResponse
import io.reactivex.Single
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * A singleton, so the three lazy clients are shared by every caller in the process.
 */
object RiaApi {

    /**
     * Declares all routes; because each client is built from this same interface, any route could
     * be called on any client, and only the wrappers below decide which host serves it.
     */
    interface RiaService {

        @POST("ria/conversations")
        fun createConversation(@Body riaConversationsPostData: RiaConversationsPostData): Single<RiaConversationApiResponse?>

        /**
         * Exposed as a property, so each read builds a new Single for the GET rather than caching
         * a result.
         */
        @get:GET("ria/capabilities")
        val capabilities: Single<Array<RiaPrompt>>

        @POST("ria/initialize")
        fun initialize(@Body postBody: AssistantInitializePostData): Single<Response<AssistantInitializeResponse>>

        @POST("ria/message/feedback")
        fun postMessageFeedback(@Body feedbackPostData: FeedbackPostData): Single<Response<MessageFeedbackApiResponse>>

        @POST("ria/message/seen")
        fun markMessageSeen(@Body data: RiaMessageSeenPostData): Single<Response<JsonElement?>>

        @get:GET("amadeus/coach-handoff/questions/")
        val coachQuestions: Single<Response<MutableList<CoachAnswer?>?>?>

        @GET("amadeus/coach-handoff/questions/{q_id}")
        fun getCoachAnswer(@Path("q_id") questionId: Int): Single<Response<CoachAnswer?>>

        @POST("amadeus/coach-handoff/questions/")
        fun postCoachQuestion(
            @Body question: CoachQuestionRequest
        ): Single<Response<CoachResponse>>

        @POST("ria/app/response")
        fun postResponse(@Body data: AssistantQuestionPostData): Single<Response<AssistantApiResponse?>>

        @POST("ria/app/response/stream")
        fun streamResponse(@Body data: AssistantQuestionPostData): Single<Response<AssistantApiResponse?>>

        @POST("ria/feedback")
        fun sendFeedback(@Body sendFeedbackPostBody: SendFeedbackPostBody): Single<Unit>

        @POST("ria/conversation/initiate")
        fun initiateConversation(
            @Body postData: AssistantInitiateConversationPostData
        ): Single<Response<AssistantInitiateResumeConversationApiResponse>>

        @POST("ria/conversation/resume")
        fun resumeConversation(
            @Body
            postData: AssistantInitiateResumeConversationPostData
        ): Single<Response<AssistantInitiateResumeConversationApiResponse>>

        @GET("ria_ctas/config")
        fun getCtaConfig(@Query("cta_category") category: String, @Query("limit") limit: Int): Single<Response<List<CardContent>?>>

        @GET("food-insights/daily-insights")
        fun getDailyInsights(@Query("date") date: String): Single<Response<InsightsResponse?>>

        @GET("ria_ctas/workout-set/config")
        fun getWorkoutSetConfig(@Query("workout_set_id") workoutSetId: Int): Single<Response<CardContent?>>

        /**
         * Used only through translateApi, whose base URL is the translation host rather than an
         * authorized adapter.
         */
        @POST("language/translate/v2?key=invalid-key")
        fun translate(@Body translatePostBody: TranslatePostBody): Single<TranslateResponse>

        @GET("ria/app/response/info")
        fun getResponseInfo(
            @Query("question_id") questionId: Int,
            @Query("sync_token") syncToken: String
        ): Single<Response<AssistantApiResponse>>
    }

    /**
     * Built on first access through lazy, whose default mode synchronizes so concurrent first
     * callers share one instance; the other two clients follow the same pattern.
     */
    @get:JvmName("apiService")
    private val api: RiaService by lazy { createApi() }

    @get:JvmName("apiV2Service")
    private val apiV2: RiaService by lazy { createApiV2() }

    @get:JvmName("translateApiService")
    private val translateApi: RiaService by lazy { createTranslateApi() }

    /**
     * Unlike the other two clients, this one is assembled from a bare builder rather than from
     * BaseApiUtils, and it parses bodies with ApiConverterFactory.
     */
    private fun createTranslateApi(): RiaService {
        // The plain create() call adapter runs each request on the thread that subscribes, so
        // callers must choose a scheduler themselves.
        return Retrofit.Builder()
            .baseUrl("https://translation.googleapis.com/")
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ApiConverterFactory())
            .build()
            .create(RiaService::class.java)
    }

    private fun createApi(): RiaService {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(RiaService::class.java)
    }

    private fun createApiV2(): RiaService {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapterV2().create(RiaService::class.java)
    }

    private fun getApi(): RiaService {
        return api
    }

    private fun getApiV2(): RiaService {
        return apiV2
    }

    private fun getTranslateApi(): RiaService {
        return translateApi
    }

    /**
     * Posts to the conversations route despite the fetch name, wrapping the possibly null
     * reverseSyncToken in the body; non-2xx replies arrive as errors because the type has no
     * Response wrapper.
     */
    fun fetchConversation(reverseSyncToken: String?): Single<RiaConversationApiResponse?> {
        return getApi().createConversation(RiaConversationsPostData(reverseSyncToken))
    }

    fun getCapabilities(): Single<Array<RiaPrompt>> {
        return getApi().capabilities
    }

    fun getDailyInsights(date: String): Single<Response<InsightsResponse?>> {
        return getApi().getDailyInsights(date)
    }

    /**
     * The id fills the path segment, so 17 requests amadeus/coach-handoff/questions/17.
     */
    fun getCoachAnswer(questionId: Int): Single<Response<CoachAnswer?>> {
        return getApi().getCoachAnswer(questionId)
    }

    fun getCoachQuestions(): Single<Response<MutableList<CoachAnswer?>?>?> {
        return getApi().coachQuestions
    }

    /**
     * Hard-codes both query values, so the request carries cta_category=diet&limit=2.
     */
    fun getDietCtas(): Single<Response<List<CardContent>?>> {
        return getApi().getCtaConfig("diet", 2)
    }


    /**
     * This wrapper and those down to sendMessageFeedback use apiV2, except getWorkoutSetConfig and
     * initializeAssistant, which use the first client.
     */
    fun getResponseInfo(questionId: Int, syncToken: String): Single<Response<AssistantApiResponse>> {
        return getApiV2().getResponseInfo(questionId, syncToken)
    }

    fun getWorkoutSetConfig(id: Int): Single<Response<CardContent?>> {
        return getApi().getWorkoutSetConfig(id)
    }

    fun initializeAssistant(postData: AssistantInitializePostData): Single<Response<AssistantInitializeResponse>> {
        return getApi().initialize(postData)
    }

    fun initiateConversation(postData: AssistantInitiateConversationPostData): Single<Response<AssistantInitiateResumeConversationApiResponse>> {
        return getApiV2().initiateConversation(postData)
    }

    fun sendQuestion(data: AssistantQuestionPostData): Single<Response<AssistantApiResponse?>> {
        return getApiV2().postResponse(data)
    }

    /**
     * Takes the same body type as sendQuestion but uses a different route; the Single still yields
     * one complete Response, not a sequence of parts.
     */
    fun streamQuestion(data: AssistantQuestionPostData): Single<Response<AssistantApiResponse?>> {
        return getApiV2().streamResponse(data)
    }

    /**
     * Only the id is taken, so the wrapper builds the RiaMessageSeenPostData from it alone.
     */
    fun markMessageSeen(messageId: Long): Single<Response<JsonElement?>> {
        val data: RiaMessageSeenPostData = RiaMessageSeenPostData(messageId)
        return getApiV2().markMessageSeen(data)
    }

    fun resumeConversation(postData: AssistantInitiateResumeConversationPostData): Single<Response<AssistantInitiateResumeConversationApiResponse>> {
        return getApiV2().resumeConversation(postData)
    }

    fun sendMessageFeedback(feedbackPostData: FeedbackPostData): Single<Response<MessageFeedbackApiResponse>> {
        return getApiV2().postMessageFeedback(feedbackPostData)
    }

    /**
     * Back on the first client; the type is Single<Unit>, so the body is discarded and failures
     * surface as onError.
     */
    fun sendFeedback(body: SendFeedbackPostBody): Single<Unit> {
        return getApi().sendFeedback(body)
    }

    fun postCoachQuestion(data: CoachQuestionRequest): Single<Response<CoachResponse>> {
        return getApi().postCoachQuestion(data)
    }

    /**
     * The only wrapper that uses translateApi.
     */
    fun translate(body: TranslatePostBody): Single<TranslateResponse> {
        return getTranslateApi().translate(body)
    }
}
