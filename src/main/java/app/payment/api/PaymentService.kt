/*
 * Declares the Retrofit endpoints for payments. The base URL and authorization come from whichever
 * adapter builds it. The Observable and Single return types need an RxJava call adapter on that
 * Retrofit instance. Wrapping each result in Response lets callers read status codes and error
 * bodies themselves.
 */
package app.payment.api

import com.google.gson.JsonElement
import com.google.gson.JsonObject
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
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PaymentService {
    /**
     * chargeCard posts to this same path, and only the body type differs.
     */
    @POST("payment/charge")
    fun chargeStripe(@Body body: StripePaymentPostBody): Observable<Response<PaymentResult>>

    @POST("payment/params/pre-subscription-payment/generate/")
    fun generateSubscriptionParams(
        @Body gatewayParamBody: PlanPurchaseRequest
    ): Single<Response<PlansResponse>>

    @POST("payment/params/pre-payment/generate")
    fun generatePrePaymentParams(
        @Body gatewayParamBody: PlanPurchaseRequest
    ): Observable<Response<GatewayParams>>

    /**
     * planId fills the path segment, for example 42 gives payment/plan/42. getCheckoutParams
     * instead sends it as the query ?plan_id=42.
     */
    @GET("payment/plan/{plan_id}")
    fun getPlanDetails(@Path("plan_id") planId: Int): Observable<Response<PlansV3EachPlan>>

    @GET("payment/checkout/params")
    fun getCheckoutParams(@Query("plan_id") planId: Int): Observable<Response<PaymentInfoResponse>>

    /**
     * The body is required by the signature even when empty.
     */
    @POST("payment/plan/{plan_id}/notify/open")
    fun notifyPlanOpen(
        @Path("plan_id") planId: Int,
        @Body body: JsonObject
    ): Single<Response<JsonElement>>

    @POST("payment/charge")
    fun chargeCard(@Body body: PaymentGateway): Observable<Response<PaymentResult>>

}
