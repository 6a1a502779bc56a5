/*
 * Exposes payment endpoints as Rx streams by forwarding to two Retrofit PaymentService instances.
 * One is built on the authorized adapter and one on its V3 variant. Each instance is created on
 * first use and then reused for the object's lifetime. Only getCheckoutParams goes through the
 * first adapter, and every other call uses the V3 service. Each method returns the service's
 * stream unchanged, so threading and error handling are left to the caller.
 */
package app.payment.api

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.payment.models.GatewayParams
import com.obvivio.basic.payment.stripe.StripePaymentPostBody
import com.obvivio.basic.plans.model.PlansV3EachPlan
import io.reactivex.Single
import io.reactivex.Observable
import payment.PaymentGateway
import payment.PaymentInfoResponse
import payment.PlanPurchaseRequest
import payment.PlansResponse
import payment2.PaymentResult
import retrofit2.Response

object PaymentApiClient {
    /**
     * Kotlin lazy synchronizes by default, so concurrent first calls still create just one
     * service.
     */
    private val apiV1Lazy = lazy { createService() }
    private val apiV3Lazy = lazy { createServiceV3() }

    private fun createService(): PaymentService {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(PaymentService::class.java)
    }

    private fun createServiceV3(): PaymentService {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapterV3().create(PaymentService::class.java)
    }

    private fun getService(): PaymentService {
        return apiV1Lazy.value
    }

    private fun getServiceV3(): PaymentService {
        return apiV3Lazy.value
    }

    fun chargeStripe(body: StripePaymentPostBody): Observable<Response<PaymentResult>> {
        return getServiceV3().chargeStripe(body)
    }

    /**
     * The only call routed through the non-V3 adapter.
     */
    fun getCheckoutParams(planId: Int): Observable<Response<PaymentInfoResponse>> {
        return getService().getCheckoutParams(planId)
    }

    fun generateSubscriptionParams(
        body: PlanPurchaseRequest
    ): Single<Response<PlansResponse>> {
        return getServiceV3().generateSubscriptionParams(body)
    }

    fun generatePrePaymentParams(
        body: PlanPurchaseRequest
    ): Observable<Response<GatewayParams>> {
        return getServiceV3().generatePrePaymentParams(body)
    }

    fun getPlanDetails(planId: Int): Observable<Response<PlansV3EachPlan>> {
        return getServiceV3().getPlanDetails(planId)
    }

    fun notifyPlanOpen(planId: Int): Single<Response<JsonElement>> {
        // Sends an empty JSON object as the body, since the endpoint is a POST.
        return getServiceV3().notifyPlanOpen(planId, JsonObject())
    }

    fun chargeCard(body: PaymentGateway): Observable<Response<PaymentResult>> {
        return getServiceV3().chargeCard(body)
    }
}
