/*
 * Fetches renewal data by delegating straight to RenewalApi.getRenewal() and returning its Single
 * unchanged.
 */
package com.obvivio.renewal_selling.repository

import com.obvivio.renewal_selling.data.RenewalApi
import com.obvivio.renewal_selling.model.RenewalResponse
import io.reactivex.Single

class RenewalRepositoryImpl : RenewalRepository {
    override fun fetchRenewal(): Single<RenewalResponse> {
        return RenewalApi.getRenewal()
    }
}
