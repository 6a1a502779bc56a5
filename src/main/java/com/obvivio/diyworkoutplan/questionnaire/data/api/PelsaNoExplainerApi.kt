/*
 * Fetches the workout explainer through a Retrofit service that is built from the authorized
 * adapter on first use and then reused.
 */
package com.obvivio.diyworkoutplan.questionnaire.data.api

import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Single
import retrofit2.Response
import workoutapi.ExplainerApiService
import workoutmodel.DiyWorkoutExplainerResponse

object PelsaNoExplainerApi {

    /**
     * By default, Kotlin's lazy initializes under a lock, so concurrent first calls still build
     * only one service.
     */
    private val apiServiceLazy: Lazy<ExplainerApiService> = lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(ExplainerApiService::class.java)
    }

    private val apiService: ExplainerApiService
        get() = apiServiceLazy.value

    fun fetchExplainer(): Single<Response<DiyWorkoutExplainerResponse>> {
        return apiService.getExplainer()
    }
}
