/*
 * Exposes payment and plan endpoints as a singleton over two PaymentService Retrofit proxies, each
 * built lazily on first use from a BaseApiUtils authorized adapter. Only getPlanCheckoutInfo goes
 * through the base adapter; every other call uses the V3 adapter. Each method forwards its
 * argument and returns the service's reactive stream of raw Retrofit responses, so callers must
 * check HTTP status and body themselves.
 */
package com.obvivio.basic.payment.api

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.i_2
import com.google.gson.k_2
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.payment.models.GatewayParams
import com.obvivio.basic.payment.stripe.StripePaymentPostBody
import com.obvivio.basic.plans.model.PlansV3EachPlan
import io.reactivex.q_2
import io.reactivex.z_2
import retrofit2.Response
import paymentservice.PaymentService
import paymentmodels.PaymentOrderRequest
import paymentmodels.PaymentOrderResponse
import paymentmodels.PaymentVerifyRequest
import app.config.model.PlanDetailsResponse
import paymentresult.PaymentStatusResponse

@StabilityInferred(parameters = 0)
object PaymentApi {

    private val apiService: PaymentService by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(PaymentService::class.java)
    }
    private val apiServiceV3: PaymentService by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapterV3().create(PaymentService::class.java)
    }

    fun payWithStripe(body: StripePaymentPostBody): q_2<Response<PaymentStatusResponse>> {
        return apiServiceV3.payWithStripe(body)
    }

    fun getPlanCheckoutInfo(planId: Int): q_2<Response<PlanDetailsResponse>> {
        return apiService.getPlanCheckoutInfo(planId)
    }

    fun createOrder(body: PaymentOrderRequest): z_2<Response<PaymentOrderResponse>> {
        return apiServiceV3.createOrder(body)
    }

    fun getGatewayParams(body: PaymentOrderRequest): q_2<Response<GatewayParams>> {
        return apiServiceV3.getGatewayParams(body)
    }

    fun getPlanV3(planId: Int): q_2<Response<PlansV3EachPlan>> {
        return apiServiceV3.getPlanV3(planId)
    }

    fun getPlanInvoice(planId: Int): z_2<Response<i_2>> {
        // The body is created with no arguments and sent unchanged, so only planId varies between
        // calls.
        val body = k_2()
        return apiServiceV3.getPlanInvoice(planId, body)
    }

    fun submitPayment(body: PaymentVerifyRequest): q_2<Response<PaymentStatusResponse>> {
        return apiServiceV3.submitPayment(body)
    }
}
