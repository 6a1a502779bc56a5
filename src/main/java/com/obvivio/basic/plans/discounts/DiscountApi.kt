/*
 * Retrofit endpoint that fetches the discounts applicable to a plan, sending its id as plan_id.
 */
package com.obvivio.basic.plans.discounts

import retrofit2.http.GET
import retrofit2.http.Query

interface DiscountApi {

    @GET("payment/applicable/discounts")
    suspend fun getApplicableDiscounts(@Query("plan_id") subPlanId: Int): List<Discount>
}
