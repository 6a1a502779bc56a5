/*
 * Passes the date string straight to the Retrofit endpoint and returns its Single unchanged.
 */
package com.obvivio.basic.beltatra.domain.repo

import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.beltatra.data.api.BuddyFoundApi
import com.obvivio.basic.beltatra.data.model.BuddyFoundResponse
import io.reactivex.Single

class BuddyFoundRepoImpl : BuddyFoundRepo {

    /**
     * Built on first use, so the Retrofit adapter is not touched when the repo is constructed.
     */
    private val apiService by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(BuddyFoundApi::class.java)
    }

    override fun fetchBuddyFound(date: String): Single<BuddyFoundResponse> {
        return apiService.fetchBuddyFoundResponse(date)
    }

}
