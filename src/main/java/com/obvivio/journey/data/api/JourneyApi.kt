/*
 * Gives callers the journey goal endpoints through one Retrofit service, created on first use from
 * the authorized adapter in BaseApiUtils. Each public function forwards to the matching
 * JourneyApiService method, wrapping arguments where needed. Writes return Completable, and reads
 * return Single of a Retrofit Response.
 */
package com.obvivio.journey.data.api

import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Completable
import io.reactivex.Single
import journeymodel.ExpireGoalRequest
import journeymodel.RejectionFeedbackRequest
import journeymodel.RejectionOptionsResponse
import journeymodel.UserGoalsResponse
import journeyfeedback.ClickRequest
import journeyfeedback.FailureFeedbackRequest
import journeyfeedback.FailureOptionsResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

object JourneyApi {
    /**
     * Creating the service lazily avoids building the adapter until the first journey call; the
     * same service then serves all later calls.
     */
    private val apiServiceV1 = lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(JourneyApiService::class.java)
    }

    private val apiService: JourneyApiService
        get() = apiServiceV1.value

    fun postFailureFeedback(postBody: FailureFeedbackRequest): Completable {
        return apiService.postFailureFeedback(postBody)
    }

    /**
     * The paths are relative, so they resolve against the base URL of the authorized adapter.
     */
    interface JourneyApiService {
        @POST("journey/goal/failure/feedback")
        fun postFailureFeedback(@Body postData: FailureFeedbackRequest): Completable

        /**
         * Wrapping the result in Response lets callers inspect HTTP status codes and error bodies
         * instead of receiving them only as stream errors.
         */
        @GET("journey/goal/failure/options")
        fun getFailureOptions(): Single<Response<FailureOptionsResponse>>

        @GET("journey/goal/rejection/options")
        fun getRejectionOptions(): Single<Response<RejectionOptionsResponse>>

        @POST("journey/goal/rejection/feedback")
        fun postRejectionFeedback(@Body postData: RejectionFeedbackRequest): Completable

        @GET("journey/user/goals")
        fun getUserGoals(): Single<Response<UserGoalsResponse>>

        @POST("journey/goal/click")
        fun postClick(@Body postData: ClickRequest): Completable

        /**
         * This sends no request body, and the response body type is Any, so callers get no typed
         * result.
         */
        @POST("journey/start")
        fun startJourney(): Single<Response<Any>>

        @POST("journey/goal/expire")
        fun expireGoal(@Body postData: ExpireGoalRequest): Completable
    }

    /**
     * Callers pass only the goal id, which is wrapped here into the request body.
     */
    fun expireGoal(goalId: Int): Completable {
        return apiService.expireGoal(ExpireGoalRequest(goalId))
    }

    fun getFailureOptions(): Single<Response<FailureOptionsResponse>> {
        return apiService.getFailureOptions()
    }

    fun getRejectionOptions(): Single<Response<RejectionOptionsResponse>> {
        return apiService.getRejectionOptions()
    }

    fun getUserGoals(): Single<Response<UserGoalsResponse>> {
        return apiService.getUserGoals()
    }

    fun postRejectionFeedback(postBody: RejectionFeedbackRequest): Completable {
        return apiService.postRejectionFeedback(postBody)
    }

    fun postClick(postBody: ClickRequest): Completable {
        return apiService.postClick(postBody)
    }

    fun startJourney(): Single<Response<Any>> {
        return apiService.startJourney()
    }

}
