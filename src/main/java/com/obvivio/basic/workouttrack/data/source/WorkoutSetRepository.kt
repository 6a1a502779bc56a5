/*
 * Wraps WorkoutSetApi in a singleton whose Retrofit service is built once, from the authorized
 * cached adapter. The plain list is passed through unchanged. Category and detail responses go
 * through a map step that writes successful bodies into WorkoutSetPreference, then emits the same
 * Response, so subscribers still see status and errors.
 */
package com.obvivio.basic.workouttrack.data.source

import com.obvivio.base.utils.BaseApiUtils
import retrofit2.Response
import app.workout.model.CategorizedWorkoutSetsResponse
import app.workout.model.WorkoutSetDto

object WorkoutSetRepository {
    private val api = BaseApiUtils.getAuthorizedApiRetrofitAdapterWithCache().create(WorkoutSetApi::class.java)

    internal fun fetchWorkoutSets() = api.getWorkoutSets()

    fun fetchWorkoutSetCategories() =
        api.getCategorizedWorkoutSets().map { cacheWorkoutSetCategories(it) }

    fun fetchWorkoutSetDetail(workoutSetId: Int) =
        api.getWorkoutSetDetail(workoutSetId).map { cacheWorkoutSetDetail(workoutSetId, it) }

    /**
     * Runs inside map, so the cache write happens on whatever thread the Single emits on. Failed
     * or bodiless responses skip caching and leave the earlier stored detail untouched.
     */
    private fun cacheWorkoutSetDetail(workoutSetId: Int, response: Response<WorkoutSetDto>): Response<WorkoutSetDto> {
        if (!response.isSuccessful || response.body() == null) {
            return response
        }

        val pref = WorkoutSetPreference()
        val workoutSetDetail = response.body()
        pref.setWorkoutSetDetail(workoutSetId, workoutSetDetail)
        // A null interval is stored as -1, the same value getRecentDuration returns for an id
        // never stored.
        pref.setRecentDuration(workoutSetId, workoutSetDetail?.recentsIntervalMs ?: -1L)
        return response
    }

    /**
     * Only successful responses with a body reach setCategorizedWorkoutSets, so a failed call
     * never removes the cached categories or touches the refresh flags.
     */
    private fun cacheWorkoutSetCategories(response: Response<CategorizedWorkoutSetsResponse>): Response<CategorizedWorkoutSetsResponse> {
        if (!response.isSuccessful || response.body() == null) {
            return response
        }

        val pref = WorkoutSetPreference()
        val workoutSetCategories = response.body()
        pref.setCategorizedWorkoutSets(workoutSetCategories)
        return response
    }
}
