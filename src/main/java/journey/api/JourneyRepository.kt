/*
 * Singleton gateway for the journey goal endpoints. The Retrofit service is created from the
 * authorized adapter on first use, and each public function forwards to the matching service
 * method with no extra logic. All the calls are cold Rx sources that send nothing until
 * subscribed.
 */
package journey.api

import com.obvivio.base.utils.BaseApiUtils
import goals.feedback.ChallengeTaskStatus
import goals.feedback.FailureFeedbackBody
import goals.feedback.FailureOptions
import io.reactivex.Completable
import io.reactivex.Single
import goals.GoalApiResponse
import goals.GoalIdRequest
import goals.GoalRejectionBody
import goals.GoalRejectionResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Repository to manage Journey Goals operations and API calls.
 */
object JourneyRepository {
    /**
     * Kotlin lazy is synchronized by default, so concurrent first calls still build a single
     * service.
     */
    private val service by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(GoalService::class.java)
    }

    /**
     * Retrofit API service interface for Goal-related API endpoints.
     */
    interface GoalService {

        /**
         * API to get failure options from server.
         */
        @GET("journey/goal/failure/options")
        fun getFailureOptions(): Single<Response<FailureOptions>>

        /**
         * API to get rejection options from server.
         */
        @GET("journey/goal/rejection/options")
        fun getRejectionOptions(): Single<Response<GoalRejectionResponse>>

        /**
         * Expire an active goal.
         */
        @POST("journey/goal/expire")
        fun expireGoal(@Body postData: GoalIdRequest): Completable

        /**
         * Submit failure feedback to server.
         */
        @POST("journey/goal/failure/feedback")
        fun submitFailureFeedback(@Body postData: FailureFeedbackBody): Completable

        /**
         * Submit rejection feedback to server.
         */
        @POST("journey/goal/rejection/feedback")
        fun submitRejectionFeedback(@Body postData: GoalRejectionBody): Completable

        /**
         * To be called when any goal is clicked.
         */
        @POST("journey/goal/click")
        fun clickGoal(@Body postData: ChallengeTaskStatus): Completable

        /**
         * Posts with no request body, and the response body is left untyped as Any.
         */
        @POST("journey/start")
        fun startJourney(): Single<Response<Any>>

        @GET("journey/user/goals")
        fun getUserGoals(): Single<Response<GoalApiResponse>>
    }

    /**
     * A Single<Response> emits the Response even for non-2xx HTTP codes, so callers must check
     * isSuccessful; only network or conversion failures arrive as errors.
     */
    fun getFailureOptions(): Single<Response<FailureOptions>> {
        return service.getFailureOptions()
    }

    fun getRejectionOptions(): Single<Response<GoalRejectionResponse>> {
        return service.getRejectionOptions()
    }

    /**
     * Wraps the bare id in GoalIdRequest so the request body matches the expire endpoint.
     */
    fun expireGoal(goalId: Int): Completable {
        return service.expireGoal(GoalIdRequest(goalId))
    }

    fun submitFailureFeedback(postBody: FailureFeedbackBody): Completable {
        return service.submitFailureFeedback(postBody)
    }

    fun submitRejectionFeedback(postBody: GoalRejectionBody): Completable {
        return service.submitRejectionFeedback(postBody)
    }

    /**
     * A Completable completes only on a successful HTTP status; any other status reaches the
     * subscriber as an error.
     */
    fun clickGoal(postBody: ChallengeTaskStatus): Completable {
        return service.clickGoal(postBody)
    }

    fun startJourney(): Single<Response<Any>> {
        return service.startJourney()
    }

    /**
     * Unlike the Completable calls, HTTP failures here come back inside the Response rather than
     * as errors.
     */
    fun getUserGoals(): Single<Response<GoalApiResponse>> {
        return service.getUserGoals()
    }
}
