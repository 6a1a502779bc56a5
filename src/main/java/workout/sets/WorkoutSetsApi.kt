/*
 * Declares the two workout-sets HTTP calls as RxJava Singles that emit the raw Retrofit Response.
 */
package workout.sets

import com.google.gson.JsonObject
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import workout.PlanResult
import workout.WorkoutSetDate

/**
 * Retrofit API for the workout-sets endpoints.
 */
internal interface WorkoutSetsApi {

    /**
     * A null forceRefresh or future leaves that query parameter out of the request.
     */
    @GET("workout-sets/options")
    fun getOptions(
        @Query("workout_date") date: String,
        @Query("force_refresh") forceRefresh: Boolean?,
        @Query("future") future: Boolean?
    ): Single<Response<PlanResult>>

    /**
     * The reply is kept as an untyped JsonObject.
     */
    @POST("workout-sets/change")
    fun changeWorkoutSets(
        @Body body: WorkoutSetDate
    ): Single<Response<JsonObject>>
}
