/*
 * Exposes the switcher endpoints of the authorized StatusModels Retrofit service and forwards each
 * call unchanged. The service is built lazily on first use.
 */
package com.obvivio.basic.diy.data.api

import apimodel.CollectionResponse
import apimodel.StatusResponse
import apimodel.SwitcherChangeBody
import apimodel.SwitcherInfoResponse
import apimodel.SwitcherPlanResponse
import com.google.gson.JsonObject
import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Single
import retrofit2.Response

object DiySwitcherApi {

    private val apiService: StatusModels by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(StatusModels::class.java)
    }

    fun getSwitcherPlans(): Single<Response<CollectionResponse>> {
        return apiService.getSwitcherPlans()
    }

    fun getSwitcherInfo(): Single<Response<SwitcherInfoResponse>> {
        return apiService.getSwitcherInfo()
    }

    fun getSwitcherStatus(): Single<Response<StatusResponse>> {
        return apiService.getSwitcherStatus()
    }

    /**
     * Unlike the other calls, this returns the plan body itself, so a non-2xx reply surfaces as an
     * error instead of an unsuccessful Response.
     */
    fun getSwitcherPlan(planId: Int): Single<SwitcherPlanResponse> {
        return apiService.getSwitcherPlan(planId)
    }

    fun postSwitcherChange(body: SwitcherChangeBody): Single<Response<JsonObject>> {
        return apiService.postSwitcherChange(body)
    }

}
