/*
 * A thin singleton over NpsApiService that returns the Retrofit Rx streams unchanged, so no
 * request runs until the caller subscribes.
 */
package com.obvivio.basic.nps

import com.obvivio.basic.nps.PlanActivityRequest
import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Response

object NpsRepository {

    /**
     * Built on first use with the authorized Retrofit adapter and then shared by every call.
     */
    private val api: NpsApiService by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(NpsApiService::class.java)
    }

    fun fetchConfig(): Single<NpsEligibilityResponse> {
        return api.getConfig()
    }

    fun postNps(npsPostData: NpsPostData): Single<Response<Any?>> {
        return api.postNps(npsPostData)
    }

    fun updateActivity(npsActivityPostBody: PlanActivityRequest): Completable {
        return api.updateActivity(npsActivityPostBody)
    }

}
