package api

import app.challenge.ChallengeDetails
import app.challenge.CompletionLogRequest
import app.returninguser.ReturningUserConfigData
import goals.feedback.ChallengeTaskStatus
import goals.feedback.FailureFeedbackBody
import goals.feedback.FailureOptions
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The app's general Retrofit service: the journey goal and challenge calls behind
 * network.service.NetworkApiClient, and the returning-user config. The goal paths are those of
 * journey.api.JourneyRepository's service; the challenge and returning-user paths are the local
 * stand-in server's.
 */
interface ApiService {

    /** A goal's task marked for a day (goal id, date, done). */
    @POST("journey/goal/click")
    fun postMealLog(@Body postBody: ChallengeTaskStatus): Completable

    @POST("journey/goal/failure/feedback")
    fun postWorkoutLog(@Body postBody: FailureFeedbackBody): Completable

    /** The challenge completion's gratification was seen. */
    @POST("challenges/completion_log/seen")
    fun postFoodLog(@Body postBody: CompletionLogRequest): Completable

    @GET("journey/goal/failure/options")
    fun fetchStatus(): Single<FailureOptions>

    /** Both ids may be null; Retrofit leaves a null query parameter out. */
    @GET("challenges/completion_log")
    fun fetchCompletionLog(
        @Query("challenge_id") id: Int?,
        @Query("completion_log_id") completionLogId: Int?
    ): Single<ChallengeDetails>

    @GET("returning_user/config")
    suspend fun getReturningUserConfig(@Query("variant") variant: String): Response<ReturningUserConfigData>
}
