/*
 * Wraps coach booking, signup and onboarding-flow HTTP calls behind four Retrofit services that
 * differ only in the BaseApiUtils adapter they come from: unauthorized, authorized, and authorized
 * V2 and V3. Each service is built lazily on first use and then reused. Most calls return an
 * RxJava Single of a Retrofit Response, so an HTTP error status arrives as a Response to inspect
 * while transport failures reach onError; the app-config call is a suspend function returning the
 * body directly.
 */
package app.res2

import app.config.api.AppConfigRequest
import auth.LoginRequest2 as LoginRequest
import com.obvivio.auth.LaunchIntentPreference
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.BaseUtils as AppUtils
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.onboarding_growth_flow.OnboardingFlowInfo
import com.obvivio.onboarding_growth_flow.coach_guidance_pre_sign_up.BookSlotWithSignUpResponse
import com.obvivio.onboarding_growth_flow.primary_deeplink.OBSettingsResponse
import io.reactivex.Single
import retrofit2.Response
import onboarding.ExpertBookingRequest
import onboarding.BookSlotRequest
import app.res2.BookSlotResponse
import app.res2.BookRealTimeCoachResponse as RealTimeCoachResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

object CoachApi {

    /**
     * by lazy initializes under synchronization by default, so concurrent first calls still build
     * one instance per field.
     */
    private val unauthorizedApi: CoachApiService by lazy { createUnauthorizedApi() }
    private val authorizedApi: CoachApiService by lazy { createAuthorizedApi() }

    private val authorizedApiV2: CoachApiService by lazy { createAuthorizedApiV2() }

    private val authorizedApiV3: CoachApiService by lazy { createAuthorizedApiV3() }

    private fun createAuthorizedApiV2(): CoachApiService {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapterV2().create(CoachApiService::class.java)
    }

    private fun createAuthorizedApiV3(): CoachApiService {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapterV3().create(CoachApiService::class.java)
    }

    private fun createAuthorizedApi(): CoachApiService {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(CoachApiService::class.java)
    }

    private fun createUnauthorizedApi(): CoachApiService {
        return BaseApiUtils.getUnAuthorizedApiRetrofitAdapter().create(CoachApiService::class.java)
    }

    fun bookSlotWithSignUp(signupPostData: LoginRequest?): Single<Response<BookSlotWithSignUpResponse>> {
        // The app's versionCode is sent as the vc query parameter, and signup goes through the
        // unauthorized service.
        val version = BaseApplication.getAppComponent().versionCode()

        return unauthorizedApi.signUp(version, signupPostData)
    }

    fun bookRealTime(body: ExpertBookingRequest): Single<Response<RealTimeCoachResponse>> =
        authorizedApi.bookRealTimeSlot(body)

    fun bookSlot(body: BookSlotRequest): Single<Response<BookSlotResponse>> =
        authorizedApi.bookSlotRequest(body)

    suspend fun fetchPrimaryDeeplinkInfo(): OBSettingsResponse {
        // Requests only the ob_primary_redirect_info key; as a suspend call, a non-2xx status is
        // thrown as HttpException instead of returned.
        return authorizedApi.fetchAppConfigs(AppConfigRequest(listOf("ob_primary_redirect_info")))
    }

    fun fetchFlowInfo(returningFlow: String?, source: String): Single<Response<OnboardingFlowInfo>> {
        // The signup-flow check wins over source, so in that flow the unauthorized auth-user
        // endpoint is used even for "onboarding". Otherwise "onboarding" goes to the V2 adapter
        // with the pre-auth key, and any other source hits the V3 fallback, where returningFlow is
        // not sent.
        return when {
            LaunchIntentPreference.instance.isPrePostSignupFlow() -> unauthorizedApi.fetchAuthUserFlowInfo(AppUtils.getPreAuthKey(), returningFlow)
            source == "onboarding" -> authorizedApiV2.fetchOnboardingFlowInfo(AppUtils.getPreAuthKey(), returningFlow)
            else -> authorizedApiV3.fetchFallbackFlow(source)
        }
    }

    interface CoachApiService {
        /**
         * Signs up the user
         *
         * @param signupPostData POST data for the signup
         */
        @POST("account/signup/")
        fun signUp(
            @Query("vc") version: Int,
            @Body signupPostData: LoginRequest?
        ): Single<Response<BookSlotWithSignUpResponse>>

        /**
         * Fetches onboarding flow information
         *
         * @param preAuthKey Optional parameter for pre-authentication key
         */
        @GET("user/onboarding/flow-info")
        fun fetchOnboardingFlowInfo(
            @Query("pre_auth_key") preAuthKey: String?,
            @Query("returning_user_flow") returningFlow: String?,
        ): Single<Response<OnboardingFlowInfo>>

        /**
         * Same query parameters as user/onboarding/flow-info, reached through the unauthorized
         * service during the pre/post signup flow.
         */
        @GET("auth-user/onboarding/flow-info")
        fun fetchAuthUserFlowInfo(
            @Query("pre_auth_key") preAuthKey: String?,
            @Query("returning_user_flow") returningFlow: String?,
        ): Single<Response<OnboardingFlowInfo>>

        /**
         * Fetches fallback flow information
         */
        @GET("user/fallback/consultation-flow")
        fun fetchFallbackFlow(@Query("source") source: String)
                : Single<Response<OnboardingFlowInfo>>

        /**
         * The leading slash makes Retrofit resolve this path from the host root, dropping any path
         * in the adapter's base URL.
         */
        @POST("/api/v2/infra/config/app_configs/")
        suspend fun fetchAppConfigs(@Body configKeys: AppConfigRequest): OBSettingsResponse

        @POST("booking/real-time/book")
        fun bookRealTimeSlot(@Body body: ExpertBookingRequest): Single<Response<RealTimeCoachResponse>>

        @POST("booking/slots/book")
        fun bookSlotRequest(@Body body: BookSlotRequest): Single<Response<BookSlotResponse>>
    }
}
