package workoutplan

import com.google.gson.JsonObject
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import workoutplanmodel.DailyPlan
import workoutplanmodel.PlanRequest

/**
 * API service interface for the DIY workout plan: the plan of one day, and the plan request.
 * Paths sit beside the other DIY workout set calls (workout-sets/...).
 */
interface DiyWorkoutPlanService {

    /**
     * The plan of one day. Null flags are left out of the query.
     */
    @GET("workout-sets/plan")
    fun getDailyPlan(
        @Query("date") date: String,
        @Query("force_refresh") forceRefresh: Boolean?,
        @Query("future_refresh") futureRefresh: Boolean?
    ): Single<Response<DailyPlan>>

    @POST("workout-sets/plan")
    fun postPlan(@Body body: PlanRequest): Single<Response<JsonObject>>
}
