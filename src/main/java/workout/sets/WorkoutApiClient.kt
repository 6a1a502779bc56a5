/*
 * Exposes the workout-sets calls through a Retrofit service that is built from the authorized
 * adapter on first use and reused afterwards. Each method forwards its arguments and returns the
 * Single unchanged.
 */
package workout.sets

import com.google.gson.JsonObject
import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Single
import retrofit2.Response
import workout.PlanResult
import workout.WorkoutSetDate

/**
 * Client helper for interacting with the workout-sets endpoints.
 */
internal object WorkoutApiClient {

    /**
     * Kotlin's lazy is synchronized by default, so concurrent first calls create a single service.
     */
    private val apiLazy: Lazy<WorkoutSetsApi> = lazy { createService() }

    private fun createService(): WorkoutSetsApi {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(WorkoutSetsApi::class.java)
    }

    private val api: WorkoutSetsApi
        get() = apiLazy.value

    fun changeWorkoutSets(body: WorkoutSetDate): Single<Response<JsonObject>> {
        return api.changeWorkoutSets(body)
    }

    fun getOptions(date: String, forceRefresh: Boolean?, future: Boolean?): Single<Response<PlanResult>> {
        return api.getOptions(date, forceRefresh, future)
    }
}
