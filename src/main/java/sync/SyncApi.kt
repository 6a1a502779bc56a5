/*
 * Declares the Retrofit endpoints on user_sync/data. The table is chosen by a fixed table_names
 * query in each path, and install_id and device_id are added as query parameters. The raw-log
 * calls return a Single<ExerciseGETData> that carries rows. The aggregated upload returns a
 * Completable, so callers learn only whether it succeeded.
 */
package sync

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import app.exercise.sync.AggregatedExercisePOSTData
import app.exercise.sync.ExerciseGETData
import app.exercise.sync.ExercisePOSTData

interface SyncApi {

    @GET("user_sync/data?table_names=RawWorkoutLog")
    fun fetchRawLogs(
        @Query("install_id") installId: String,
        @Query("device_id") deviceId: String
    ): Single<ExerciseGETData>

    @POST("user_sync/data?table_names=RawWorkoutLog")
    fun uploadRawLogs(
        @Query("install_id") installId: String,
        @Query("device_id") deviceId: String,
        @Query("sync_mode") syncMode: String?,
        @Body data: ExercisePOSTData
    ): Single<ExerciseGETData>

    /**
     * No response body is read, so a caller cannot take rows back from this call.
     */
    @POST("user_sync/data?table_names=AggrWorkoutLog")
    fun uploadAggrLogs(
        @Query("install_id") installId: String,
        @Query("device_id") deviceId: String,
        @Query("sync_mode") syncMode: String?,
        @Body data: AggregatedExercisePOSTData
    ): Completable

    /**
     * This is the same GET as fetchRawLogs, with force_sync=true and sync_type=reverse added.
     */
    @GET("user_sync/data?table_names=RawWorkoutLog&force_sync=true&sync_type=reverse")
    fun fetchRawLogsForced(
        @Query("install_id") installId: String,
        @Query("device_id") deviceId: String
    ): Single<ExerciseGETData>
}
