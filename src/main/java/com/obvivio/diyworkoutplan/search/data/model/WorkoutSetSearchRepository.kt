/*
 * Fetches exercise data through an authorized Retrofit API, shared through a lazily created
 * instance. getExercises passes optional query, level and category filters on and reduces each
 * response to its results list, while fetchExerciseList hands back the raw response.
 */
package com.obvivio.diyworkoutplan.search.data.model

import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.z_2
import retrofit2.Response
import searchapi.WorkoutSetSearchApi
import searchmodel.Exercise
import searchmodel.ExerciseListResponse

class WorkoutSetSearchRepository {

    /**
     * Created once per repository from the authorized Retrofit adapter.
     */
    private val api: WorkoutSetSearchApi = BaseApiUtils.getAuthorizedApiRetrofitAdapter()
        .create(WorkoutSetSearchApi::class.java)

    companion object {
        // Shared repository, created on first access
        private var repository: WorkoutSetSearchRepository? = null

        val instance: WorkoutSetSearchRepository
            get() = repository ?: WorkoutSetSearchRepository().also { repository = it }
    }

    fun getExercises(
        query: String? = null,
        levels: String? = null,
        categories: String? = null
    ): z_2<List<Exercise>> =
        api.getExercises(query, levels, categories).z {
            // HTTP errors and missing bodies give an empty list instead of an error.
            if (it.body() != null && it.isSuccessful) {
                return@z it.body()!!.results
            }

            return@z emptyList()
        }

    /**
     * The raw Response is returned, so callers check its status and body themselves.
     */
    fun fetchExerciseList(): z_2<Response<ExerciseListResponse>> = api.fetchExerciseList()
}
