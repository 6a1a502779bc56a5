/*
 * Declares the Retrofit endpoints for the NPS survey. They read the eligibility config, post when
 * the survey was shown, update plan activity and fetch the thank-you screen content.
 */
package com.obvivio.basic.nps

import com.obvivio.basic.nps.PlanActivityRequest
import components2.SurveyFinalScreenModel
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface NpsApiService {
    @GET("nps/config")
    fun getConfig(): Single<NpsEligibilityResponse>

    @POST("nps/")
    fun postNps(
        @Body npsPostData: NpsPostData
    ): Single<Response<Any?>>

    /**
     * Completable has no body, so only success or failure reaches the caller.
     */
    @POST("nps/activity/update")
    fun updateActivity(@Body npsActivityPostBody: PlanActivityRequest): Completable

    @GET("nps/thank_you_screen")
    fun getThankYouScreen(): Single<SurveyFinalScreenModel>
}
