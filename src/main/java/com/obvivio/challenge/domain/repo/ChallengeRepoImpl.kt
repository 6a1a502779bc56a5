/*
 * Implements StatusModels by passing each call unchanged to a ChallengeApi Retrofit service and
 * returning that service's z_2 or Completable streams as they are. The service is built once, on
 * first use, from the authorized Retrofit adapter in BaseApiUtils. No caching, mapping or thread
 * scheduling happens here.
 */
package com.obvivio.challenge.domain.repo

import c50.StatusModels
import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Completable
import io.reactivex.z_2
import pa0.ClickRequest
import pa0.FailureFeedbackRequest
import pa0.FailureOptionsResponse
import y40.ChallengeApi
import z40.DietPlanRepository
import z40.FaDataGroup

class ChallengeRepoImpl : StatusModels {
    /**
     * Lazy, so the Retrofit adapter is first requested only when one of the methods below runs.
     */
    private val apiServiceV1: ChallengeApi by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(ChallengeApi::class.java)
    }

    override fun failureOptions(): z_2<FailureOptionsResponse> {
        return apiServiceV1.failureOptions()
    }

    override fun getStatus(id: Int?, completionLogId: Int?): z_2<FaDataGroup> {
        return apiServiceV1.getStatus(id, completionLogId)
    }

    override fun postFailureFeedback(postBody: FailureFeedbackRequest): Completable {
        return apiServiceV1.postFailureFeedback(postBody)
    }

    override fun postDietPlan(postBody: DietPlanRepository): Completable {
        return apiServiceV1.postDietPlan(postBody)
    }

    override fun postClick(postBody: ClickRequest): Completable {
        return apiServiceV1.postClick(postBody)
    }
}
