package app.plans.api

import com.google.gson.JsonElement as k
import com.obvivio.basic.plans.model.AllPlansResponse
import com.obvivio.basic.plans.model.Carousel
import com.obvivio.basic.plans.model.VerifyPremiumResponse
import com.obvivio.basic.rest.models.MicroPlansResponse
import com.obvivio.basic.rest.models.RequestPlanActivationData
import com.obvivio.basic.rest.models.RequestPlanActivationResponse
import io.reactivex.Single as b0_2
import io.reactivex.Observable as s
import pause.model.PauseDetails
import pause.model.PauseSummary
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit interface for plan API calls
 */
interface PlanApi {

    /**
     * Retrofit drops a null planId from the query. Because calls return Response, non-2xx statuses
     * arrive as values that callers must check.
     */
    @GET("plans/all")
    fun getAllPlans(@Query("plan_id") planId: Int?): b0_2<Response<AllPlansResponse>>

    @POST("payment/plan/request/")
    fun requestPlanActivation(@Body data: RequestPlanActivationData): b0_2<Response<RequestPlanActivationResponse>>

    /**
     * Retrofit URL-encodes the email before putting it into the path segment.
     */
    @GET("user/{email}/is_premium/")
    fun verifyPremium(@Path("email") email: String): s<Response<VerifyPremiumResponse>>

    @GET("payment_membership/plan_pause_details")
    fun getPausePlanDetails(): b0_2<Response<PauseSummary>>

    @POST("payment_membership/pause/")
    fun pausePlan(@Body body: PauseDetails): b0_2<Response<k>>

    @POST("payment_membership/resume/")
    fun resumePlan(@Body body: k): b0_2<Response<k>>

    @GET("payment/microplans/")
    fun getMicroPlans(): b0_2<Response<MicroPlansResponse>>

    @GET("upgrade/cards/")
    fun getUpgradeCards(): b0_2<Response<List<Carousel>>>
}
