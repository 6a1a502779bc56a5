package pelsano.api

import app.dranerix.WorkoutExplainerResponse
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET

/**
 * API service interface for the diy workout explainer
 */

interface ExplainerService {

    /**
     * Relative path, resolved against the base URL of the authorized adapter.
     */
    @GET("workout-sets/user-pref/explainer")
    fun fetchExplainer(): Single<Response<WorkoutExplainerResponse>>
}
