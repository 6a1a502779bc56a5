/*
 * Thin suspend wrappers that forward fasting-status updates and date-range history requests to a
 * Retrofit service.
 */
package com.obvivio.lordevel.data.remote

import com.obvivio.base.utils.BaseApiUtils
import service.IFHomeApiService

class IFHomeApi {
    /**
     * Built on first use from the authorized Retrofit adapter.
     */
    private val apiService by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(IFHomeApiService::class.java)
    }

    suspend fun updateFasting(isFasting: Boolean) = apiService.updateFasting(isFasting)

    suspend fun fetchHistory(
        startDate: String,
        endDate: String,
    ) = apiService.fetchHistory(startDate, endDate)
}
