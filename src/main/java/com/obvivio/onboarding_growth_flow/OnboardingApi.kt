/*
 * Declares the onboarding HTTP endpoints as a Retrofit interface and exposes them through a
 * singleton. Four service instances are built lazily, one per adapter from BaseApiUtils:
 * unauthorized, authorized, V2 and V3. Each public function routes its call to one of these
 * instances. Every call returns an RxJava Single of a Retrofit Response, so callers subscribe to
 * start the request and must inspect the HTTP status themselves.
 */
package com.obvivio.onboarding_growth_flow

import com.obvivio.auth.AuthPreference
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.onboarding_growth_flow.coach_guidance_pre_sign_up.BookSlotWithSignUpResponse

import io.reactivex.Single

import signupdata.SignupPostData

import onboardingbooking.BookRealTimeRequest
import onboardingbooking.BookRealTimeResponse
import onboardingbooking.BookSlotRequest
import app.res2.BookSlotResponse

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

object OnboardingApi {

    /**
     * Paths are relative and are resolved against the base URL of whichever adapter created the
     * instance.
     */
    interface OnboardingService {
        @GET("user/fallback/consultation-flow")
        fun fetchConsultationFlow(@Query("source") source: String): Single<Response<OnboardingFlowInfo>>

        @GET("user/onboarding/flow-info")
        fun getOnboardingFlowInfo(
            @Query("pre_auth_key") preAuthKey: String?,
            @Query("returning_user_flow") returningFlow: String?
        ) : Single<Response<OnboardingFlowInfo>>


        /**
         * Takes the same parameters as getOnboardingFlowInfo and differs only in the path prefix.
         */
        @GET("auth-user/onboarding/flow-info")
        fun getAuthOnboardingFlowInfo(
            @Query("pre_auth_key") preAuthKey: String?,
            @Query("returning_user_flow") returningFlow: String?
        ) : Single<Response<OnboardingFlowInfo>>

        /**
         * The vc query parameter carries the app's version code, and the body may be null.
         */
        @POST("account/signup/")
        fun signUp(
            @Query("vc") version: Int,
            @Body signupPostData: SignupPostData?
        ): Single<Response<BookSlotWithSignUpResponse>>

        @POST("booking/real-time/book")
        fun bookRealTime(@Body body: BookRealTimeRequest): Single<Response<BookRealTimeResponse>>

        @POST("booking/slots/book")
        fun bookSlot(@Body body: BookSlotRequest): Single<Response<BookSlotResponse>>
    }

    /**
     * Each of these instances is created on first access and then reused.
     */
    private val unAuthorizedService: OnboardingService by lazy {
        BaseApiUtils.getUnAuthorizedApiRetrofitAdapter()
            .create(OnboardingService::class.java)
    }

    private val authorizedService: OnboardingService by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter()
            .create(OnboardingService::class.java)
    }

    private val authorizedServiceV2: OnboardingService by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapterV2()
            .create(OnboardingService::class.java)
    }

    private val authorizedServiceV3: OnboardingService by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapterV3()
            .create(OnboardingService::class.java)
    }

    /**
     * Goes through the unauthorized adapter and attaches the current application version code.
     */
    fun bookSlotWithSignUp(
        signupPostData: SignupPostData?
    ): Single<Response<BookSlotWithSignUpResponse>> {
        return unAuthorizedService.signUp(
            BaseApplication.getInstance().versionCode,
            signupPostData
        )
    }

    fun bookRealTime(body: BookRealTimeRequest): Single<Response<BookRealTimeResponse>> {
        return authorizedService.bookRealTime(body)
    }

    fun bookSlot(body: BookSlotRequest): Single<Response<BookSlotResponse>> {
        return authorizedService.bookSlot(body)
    }

    /**
     * The pre/post-signup flag is checked first and overrides source. With the flag false, source
     * "onboarding" goes to the V2 flow-info call, and any other source goes to the V3
     * consultation-flow call.
     */
    fun fetchFlowInfo(returningFlow: String?, source: String): Single<Response<OnboardingFlowInfo>> {
        return if (AuthPreference.getInstance().isPrePostSignupFlow){
            // Calls the auth-user path, but through the unauthorized adapter.
            unAuthorizedService.getAuthOnboardingFlowInfo(BaseUtils.getPreAuthKey(), returningFlow)
        }else if (source == "onboarding") {
            authorizedServiceV2.getOnboardingFlowInfo(BaseUtils.getPreAuthKey(), returningFlow)
        } else {
            // In this branch, returningFlow and the pre-auth key are not sent; only source is
            // passed.
            authorizedServiceV3.fetchConsultationFlow(source)
        }
    }
}
