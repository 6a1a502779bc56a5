/*
 * Loads low-cost plans by forwarding to a Retrofit LowCostPlanApi, built lazily from the
 * authorized adapter rather than the V2 one, and reused for later fetches.
 */
package com.obvivio.basic.low_cost_plan.domain

import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.low_cost_plan.model.LowCostPlansResponse
import io.reactivex.Single
import vs.LowCostPlanApi
import ws.LowCostPlanRepo

class LowCostPlanRepoImpl : LowCostPlanRepo {

    private val apiServiceDelegate: Lazy<LowCostPlanApi> = lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(LowCostPlanApi::class.java)
    }

    private fun getApiService(): LowCostPlanApi = apiServiceDelegate.value

    override fun fetchLowCostPlans(): Single<LowCostPlansResponse> {
        return getApiService().fetchLowCostPlans()
    }
}
