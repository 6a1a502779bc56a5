/*
 * Singleton gateway that forwards plan submissions and daily-plan reads to an authorized Retrofit
 * service, returning RxJava Singles that wrap the raw HTTP Response so callers can check status
 * codes themselves.
 */
package com.obvivio.diyworkoutplan.dailyplan.data

import com.google.gson.JsonObject
import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Single
import workoutplan.DiyWorkoutPlanService
import workoutplanmodel.DailyPlan
import workoutplanmodel.PlanRequest
import retrofit2.Response

object PelsaNoPlanApi {

    /**
     * Built on first access, so the authorized Retrofit adapter is created only when the first
     * request is made, and every later call reuses that one service instance.
     */
    private val apiService: DiyWorkoutPlanService by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(DiyWorkoutPlanService::class.java)
    }

    fun postPlanRequest(body: PlanRequest): Single<Response<JsonObject>> {
        return apiService.postPlan(body)
    }

    fun getDailyPlan(date: String, forceRefresh: Boolean?, future: Boolean?):
            Single<Response<DailyPlan>> {
        return apiService.getDailyPlan(date, forceRefresh, future)
    }


}
