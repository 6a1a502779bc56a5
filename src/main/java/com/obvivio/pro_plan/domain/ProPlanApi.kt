/*
 * Wraps an authorized Retrofit service with two pass-through calls: one returns a z_2 of
 * ProPlanUiInfo, the other a Completable for refreshing the pro plan.
 */
package com.obvivio.pro_plan.domain

import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.pro_plan.data.ProPlanUiInfo
import io.reactivex.Completable
import io.reactivex.z_2
import proplan.onboarding.ProPlanService

class ProPlanApi {

    /**
     * Created on first access, so the adapter is only looked up when a call is first made.
     */
    private val apiService by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter()
            .create(ProPlanService::class.java)
    }

    fun fetchProPlanInfo(): z_2<ProPlanUiInfo> {
        return apiService.fetchProPlanInfo()
    }

    fun refreshProPlan(): Completable {
        return apiService.refreshProPlan()
    }
}
