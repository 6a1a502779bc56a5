/*
 * Implements DiySwitcherPlanDetailRepository by forwarding to DiySwitcherApi. One call fetches a
 * plan's detail by id; the other switches plans.
 */
package com.obvivio.basic.diy.domain

import com.google.gson.JsonElement
import com.obvivio.basic.diy.data.api.DiySwitcherApi
import com.obvivio.basic.diy.data.model.LorneVikDetail
import com.obvivio.basic.diy.data.model.DiySwitchRequest
import io.reactivex.Single
import retrofit2.Response

class DiySwitcherPlanDetailInteractor : DiySwitcherPlanDetailRepository {

    /**
     * Returns the parsed detail directly, unlike switchPlan, which wraps its body in a Response.
     */
    override fun fetchPlanDetail(planId: Int): Single<LorneVikDetail> =
        DiySwitcherApi.api.getPlanDetail(planId)

    /**
     * Plan id and force flag are packed into a DiySwitchRequest body.
     */
    override fun switchPlan(planId: Int, forceSwitch: Boolean): Single<Response<JsonElement>> =
        DiySwitcherApi.api.switchPlan(DiySwitchRequest(planId, forceSwitch))
}
