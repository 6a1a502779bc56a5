/*
 * Wraps an authorized Retrofit service that is created on first use; one call fetches share
 * content for a plan type and date, and the other posts a status update.
 */
package com.obvivio.basic.share_premium_plans.data.api

import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Completable
import io.reactivex.Single
import shareservice.StatusModels
import sharemodels.ShareContentResponse
import sharemodels.StatusUpdateBody

object ShareContentApi {
    /**
     * Lazy, so the Retrofit adapter and the service proxy are built on the first call to either
     * method rather than when the object loads.
     */
    private val apiService by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(StatusModels::class.java)
    }

    fun getShareContent(planType: String, date: String): Single<ShareContentResponse> {
        return apiService.fetchShareContent(planType, date)
    }

    fun updateStatus(statusUpdateBody: StatusUpdateBody): Completable {
        return apiService.postStatusUpdate(statusUpdateBody)
    }

}
