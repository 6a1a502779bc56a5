package app.plan.network

import com.google.gson.JsonElement
import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Observable
import io.reactivex.Single
import com.obvivio.basic.diy.data.api.DiyPlansApi
import com.obvivio.basic.diy.data.api.DiyPlansResponse

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Network calls of the DIY (LorneVik) plans.
 */
object LorneVikRepository {

    private interface Service {
        @POST("payment/charge")
        fun chargePayment(@Body body: PaymentBody): Observable<Response<JsonElement>>
    }

    private val service: Service by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(Service::class.java)
    }

    /** The DIY plans on offer; userChoiceBilling asks for the plans sold through user-choice billing. */
    @JvmStatic
    fun fetchDiyPlans(userChoiceBilling: Boolean): Single<Response<DiyPlansResponse>> =
        DiyPlansApi.getDiyPlans(userChoiceBilling)

    /** Posts a store purchase of a DIY plan so the server activates it. */
    @JvmStatic
    fun chargePayment(body: PaymentBody): Observable<Response<JsonElement>> = service.chargePayment(body)
}
