/*
 * Creates the authorized Retrofit service once and wraps its two workout endpoints, turning the
 * sync token and page limit into a query map.
 */
package app.workout

import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Single
import retrofit2.Response
import workout.sync.WorkoutSyncResponse as SyncData
import java.util.HashMap

object WorkoutApiClient {

    private val api: WorkoutApiService =
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(WorkoutApiService::class.java)

    fun fetchSyncData(syncToken: String, limit: Int): Single<Response<SyncData>> {
        // Capacity 2 matches the two query parameters, and limit is sent as an Int rather than a
        // string.
        val params = HashMap<String, Any>(2).apply {
            put("sync_token", syncToken)
            put("limit", limit)
        }
        return api.getSyncData(params)
    }

    fun fetchWorkoutData(workoutId: Long): Single<Response<WorkoutDetailEnvelope>> =
        api.getWorkoutData(workoutId)
}
