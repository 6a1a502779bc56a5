package api

import checkoutmodels.CheckoutSummaryResponse
import checkoutmodels.SubscriptionPlansResponse
import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Observable
import io.reactivex.Single
import payment.PlanPurchaseRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The checkout screen's calls to the app's REST backend: the checkout summary of a plan and the
 * subscription options for a purchase.
 */
object CheckoutApi {

    private interface Service {
        @POST("payment/subscription_plans/")
        fun getSubscriptionPlans(@Body body: PlanPurchaseRequest): Single<Response<SubscriptionPlansResponse>>

        @GET("payment/checkout_summary/{id}/")
        fun getCheckoutSummary(@Path("id") planId: Int): Observable<Response<CheckoutSummaryResponse>>
    }

    private val service: Service by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(Service::class.java)
    }

    @JvmStatic
    fun getSubscriptionPlans(body: PlanPurchaseRequest): Single<Response<SubscriptionPlansResponse>> =
        service.getSubscriptionPlans(body)

    @JvmStatic
    fun getCheckoutSummary(planId: Int): Observable<Response<CheckoutSummaryResponse>> =
        service.getCheckoutSummary(planId)
}
