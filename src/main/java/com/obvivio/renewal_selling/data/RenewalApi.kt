/*
 * Fetches renewal info through a Retrofit service created lazily from the authorized adapter on
 * first use, then reused by every fetch.
 */
package com.obvivio.renewal_selling.data

import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Single
import renewalmodel.RenewalInfo
import renewalservice.RenewalService

object RenewalApi {
    private val apiService: RenewalService by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(RenewalService::class.java)
    }
    private fun getApiService(): RenewalService = apiService

    fun fetchRenewalInfo(): Single<RenewalInfo> = getApiService().getRenewalInfo()
}
