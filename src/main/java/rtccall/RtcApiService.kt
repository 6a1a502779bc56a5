/*
 * Retrofit endpoints for real-time call eligibility, onboarding info and booking; each call
 * returns a Single that emits the parsed body once or fails with an error.
 */
package rtccall

import app.apiresult.RTCV3Config as RtcV3Config
import app.apiresult.SuccessResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface RtcApiService {

    @GET("user/rtc-v3/eligibility/info")
    fun getEligibilityInfo(@Query("source") source: String): Single<RtcV3Config>

    /**
     * Retrofit drops a null returningUserKey, so the request then carries only pre_auth_key.
     */
    @GET("user/onboarding/real-time-calling-v3/info")
    fun getOnboardingInfo(
        @Query("pre_auth_key") preAuthKey: String,
        @Query("returning_user_flow") returningUserKey: String?
    ): Single<RtcV3Config>

    @GET("booking/real-time/book")
    fun bookCall(@Query("source") source: String): Single<SuccessResponse>
}
