package com.obvivio.basic.shopify.domain

import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.shopify.domain.model.DiscountRequest
import com.obvivio.basic.shopify.domain.model.OrderResponse
import com.obvivio.basic.shopify.domain.model.OrderSubmission
import com.obvivio.basic.shopify.domain.model.PaymentVerifyRequest
import com.obvivio.basic.shopify.domain.model.PaymentVerifyResponse
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** The shop's orders through the app's backend: discount codes, draft orders and completing them. */
object ProductRepository {

    interface ShopOrderApi {
        @POST("shop/discount")
        fun getDiscount(@Body request: DiscountRequest): Single<OrderResponse>

        @POST("shop/draft_orders")
        fun createDraftOrder(@Body submission: OrderSubmission): Single<Response<OrderSubmission>>

        @POST("shop/draft_orders/complete")
        fun completeOrder(@Body request: PaymentVerifyRequest): Single<PaymentVerifyResponse>
    }

    private fun api(): ShopOrderApi = BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(ShopOrderApi::class.java)

    @JvmStatic
    fun getDiscount(request: DiscountRequest): Single<OrderResponse> = api().getDiscount(request)

    @JvmStatic
    fun createDraftOrder(submission: OrderSubmission): Single<Response<OrderSubmission>> = api().createDraftOrder(submission)

    @JvmStatic
    fun completeOrder(request: PaymentVerifyRequest): Single<PaymentVerifyResponse> = api().completeOrder(request)
}
