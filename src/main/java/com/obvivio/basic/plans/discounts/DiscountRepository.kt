/*
 * Builds one authorized Retrofit DiscountApi on first use and forwards each request for a plan
 * id's discounts to it.
 */
package com.obvivio.basic.plans.discounts

import com.obvivio.base.utils.BaseApiUtils

object DiscountRepository {

    /**
     * Kotlin's lazy is synchronized by default, so concurrent first calls still create only one
     * DiscountApi.
     */
    private val apiLazy = lazy { createApi() }

    private fun createApi(): DiscountApi {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapterV2().create(DiscountApi::class.java)
    }

    private fun getApi(): DiscountApi {
        return apiLazy.value
    }

    suspend fun fetchDiscounts(subPlanId: Int): List<Discount> {
        return getApi().getApplicableDiscounts(subPlanId)
    }
}
