/*
 * Declares the Retrofit GET endpoints for workout sync data, sent as a free-form query map, and
 * for one workout's detail by database id.
 */
package app.workout

import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap
import workout.sync.WorkoutSyncResponse as SyncData

interface WorkoutApiService {

    // Network API call to get sync data
    @GET("workouts/data/sync")
    fun getSyncData(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): Single<Response<SyncData>>

    @GET("workouts/data")
    fun getWorkoutData(@Query("workout_db_id") workoutId: Long): Single<Response<WorkoutDetailEnvelope>>
}
