/*
 * Exposes one call that sends a campaign name as a Branch source request through an authorized
 * Retrofit service.
 */
package com.obvivio.branch

import app.branch2.BranchSourceService as BranchApiService
import app.branch2.BranchPostBody as BranchCampaignRequest
import com.obvivio.base.utils.BaseApiUtils

object BranchApi {

    /**
     * Built on first use, so the Retrofit adapter is not created until fetchBranchCampaign is
     * first called.
     */
    private val apiServiceV1: BranchApiService by lazy {
        val retrofit = BaseApiUtils.getAuthorizedApiRetrofitAdapter()
        retrofit.create(BranchApiService::class.java)
    }

    fun fetchBranchCampaign(campaign: String) =
        apiServiceV1.sendSource(BranchCampaignRequest(campaign))
}
