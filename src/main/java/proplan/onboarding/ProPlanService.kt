/*
 * Declares Retrofit endpoints that return RxJava types: a GET for the onboarding UI config and a
 * POST marking onboarding done.
 */
package proplan.onboarding

import com.obvivio.pro_plan.data.ProPlanUiInfo
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.POST

interface ProPlanService {

    @GET("pro/ob/config")
    fun fetchConfig(): Single<ProPlanUiInfo>

    @POST("pro/ob/done")
    fun markOnboardingDone(): Completable
}
