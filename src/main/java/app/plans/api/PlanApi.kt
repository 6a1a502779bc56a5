/*
 * Declares the Retrofit endpoints for plan listing, activation requests, premium checks, pause and
 * resume, micro plans and upgrade cards. Each result arrives wrapped in a Retrofit Response, so
 * callers check the HTTP status themselves. All calls except verifyPremium emit once as a Single.
 */
package app.plans.api

import com.google.gson.JsonElement
import com.obvivio.basic.plans.model.AllPlansResponse
import com.obvivio.basic.plans.model.Carousel
import com.obvivio.basic.plans.model.VerifyPremiumResponse
import com.obvivio.basic.rest.models.MicroPlansResponse
import com.obvivio.basic.rest.models.RequestPlanActivationData
import com.obvivio.basic.rest.models.RequestPlanActivationResponse
import io.reactivex.Single
import io.reactivex.Observable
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
     * Retrofit drops a null query value, so a null planId sends the request with no plan_id
     * parameter.
     */
    @GET("plans/all")
    fun getAllPlans(@Query("plan_id") planId: Int?): Single<Response<AllPlansResponse>>

    @POST("payment/plan/request/")
    fun requestPlanActivation(@Body data: RequestPlanActivationData): Single<Response<RequestPlanActivationResponse>>

    /**
     * By default, Retrofit URL-encodes the email before placing it in the path.
     */
    @GET("user/{email}/is_premium/")
    fun verifyPremium(@Path("email") email: String): Observable<Response<VerifyPremiumResponse>>

    @GET("payment_membership/plan_pause_details")
    fun getPausePlanDetails(): Single<Response<PauseSummary>>

    @POST("payment_membership/pause/")
    fun pausePlan(@Body body: PauseDetails): Single<Response<JsonElement>>

    /**
     * Both the body and the result are untyped JSON, so the caller builds the resume payload.
     */
    @POST("payment_membership/resume/")
    fun resumePlan(@Body body: JsonElement): Single<Response<JsonElement>>

    @GET("payment/microplans/")
    fun getMicroPlans(): Single<Response<MicroPlansResponse>>

    @GET("upgrade/cards/")
    fun getUpgradeCards(): Single<Response<List<Carousel>>>
}
