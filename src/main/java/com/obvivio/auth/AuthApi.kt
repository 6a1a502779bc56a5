/*
 * Exposes the unauthenticated login, signup, OTP and onboarding network calls as RxJava types,
 * each forwarding to a Retrofit AuthService built from one of several adapters. Each service is
 * created lazily, so an adapter is not built until a method that needs it first runs. Most methods
 * just pick a service and pass their arguments through. fetchLaunchIntentData also stores the
 * loaded onboarding data in LaunchIntentPreference and then prefetches its icons in the
 * background. Most results are wrapped in Retrofit's Response, so HTTP error statuses arrive as
 * values and callers must check isSuccessful themselves.
 */
package com.obvivio.auth

import auth.AccessTokenRequest
import auth.AppStatusResponse
import auth.AuthIdentifierRequest
import auth.AuthSessionRequest
import auth.LoginRequest
import auth.LoginRequest2
import auth.LoginResponse
import auth.PreAuthPostData as PreAuthEventPayload
import auth.RecaptchaData
import auth.RecaptchaDataEmail
import com.google.gson.JsonElement
import com.obvivio.auth.model.LaunchIntentData
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import com.obvivio.base.utils.getVersionCode
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

object AuthApi {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first callers share one instance. The
     * private getters further down unwrap these; apiV2 serves only referral validation and Google
     * login.
     */
    private val apiV2Lazy: Lazy<AuthService> = lazy {
        createApiV2()
    }

    private val apiLazy : Lazy<AuthService> = lazy {
        createApi()
    }

    private val apiV2Secondary: Lazy<AuthService> = lazy {
        createApiV2Secondary()
    }

    /**
     * Serves only the onboarding flow fetch. The V3 low-timeout service below serves only
     * onboarding analytics, and baseApi serves only the password reset.
     */
    private val apiV2LowTimeoutLazy: Lazy<AuthService> = lazy {
        createApiV2LowTimeout()
    }

    private val apiV3LowTimeoutLazy: Lazy<AuthService> = lazy {
        createApiV3LowTimeout()
    }

    private val baseApiLazy: Lazy<AuthService> = lazy {
        createBaseApi()
    }

    private fun createBaseApi() =
        BaseApiUtils.getUnAuthorizedBaseRestAdapter().create(AuthService::class.java)

    private fun createApiV2LowTimeout() = AuthApiUtils
        .getUnAuthorizedApiRetrofitAdapterV2WithLowTimeout()
        .create(AuthService::class.java)

    private fun createApiV2() = BaseApiUtils
        .getUnAuthorizedApiRetrofitAdapterV2()
        .create(AuthService::class.java)

    private fun createApiV3LowTimeout() = AuthApiUtils
        .getUnAuthorizedApiRetrofitAdapterV3WithLowTimeout()
        .create(AuthService::class.java)

    private fun createApi() = BaseApiUtils
        .getUnAuthorizedApiRetrofitAdapter()
        .create(AuthService::class.java)

    private fun createApiV2Secondary() = BaseApiUtils
        .getUnAuthorizedApiRetrofitAdapterV2()
        .create(AuthService::class.java)

    private val api: AuthService
        get() = apiLazy.value

    private val apiV2: AuthService
        get() = apiV2Lazy.value

    private val apiV2LowTimeout: AuthService
        get() = apiV2LowTimeoutLazy.value

    private val apiV3LowTimeout: AuthService
        get() = apiV3LowTimeoutLazy.value

    private val baseApi: AuthService
        get() = baseApiLazy.value

    /**
     * Runs inside map, so the preference write finishes before doAfterSuccess triggers the
     * prefetch that reads the data back.
     */
    private val mapLaunchIntentResponse = Function<Response<LaunchIntentData>, Response<LaunchIntentData>> {
        validateLaunchIntentResponse(it)
    }

    private val onLaunchIntentLoaded = Consumer<Response<LaunchIntentData>> {
        prefetchImages(it)
    }

    /**
     * Returns the same Response unchanged. Data is stored only when the call succeeded and has a
     * body, so a failed or empty response leaves any earlier onboardingData in place.
     */
    private fun validateLaunchIntentResponse(t: Response<LaunchIntentData>) = t.apply {
        body()?.let { data ->
            if (isSuccessful) {
                LaunchIntentPreference.instance.onboardingData = data
            }
        }
    }

    private fun prefetchImages(response: Response<LaunchIntentData>) {
        // The bitmap loading is handed to the io scheduler rather than running inline on the Single's
        // success thread.
        Schedulers.io().scheduleDirect { prefetchLaunchIntentBitmaps() }
    }

    private fun prefetchLaunchIntentBitmaps() {
        // Does nothing if no onboarding data is stored. It requests every item's loadingIcon and
        // the six loaderUiInfo icons through ImageLoader2 and discards the returned bitmaps. A
        // missing sub-object passes a null URL.
        LaunchIntentPreference.instance.onboardingData?.let { data ->
            val context = BaseApplication.AppComponentHolder.getInstance()
            data.items?.forEach { item ->
                ImageLoader2.getBitmap(context, item.loadingIcon, 100)
            }
            data.loaderUiInfo?.apply {
                ImageLoader2.getBitmap(context, gainWeight?.loadingIcon, 100)
                ImageLoader2.getBitmap(context, loseWeight?.loadingIcon, 100)
                ImageLoader2.getBitmap(context, maintainWeight?.loadingIcon, 100)
                ImageLoader2.getBitmap(context, medicalConditions?.loadingIcon, 100)
                ImageLoader2.getBitmap(context, corporate?.loadingIcon, 100)
                ImageLoader2.getBitmap(context, gender?.loadingIcon, 100)
            }
        }
    }

    fun sendOnboardingAnalytics(data: PreAuthEventPayload): Single<Response<JsonElement>> {
        return apiV3LowTimeout.postOnboardingAnalytics(data = data)
    }

    fun requestPasswordReset(email: String?): Single<Response<ResponseBody>> {
        return baseApi.requestPasswordResetCall(email)
    }

    fun sendOtp(generateOtpBody: AuthIdentifierRequest): Single<Response<JsonElement>> {
        return api.sendOtpBody(generateOtpBody)
    }

    /**
     * phone_number and for_logged_in_user go out as query values, and the reCAPTCHA token and site
     * key go in the JSON body.
     */
    fun sendSmsOtp(phoneNumber: String, isLoggedInUser: Int, recaptchaToken: String?, recaptchaSiteKey: String): Single<Response<JsonElement>> {
        val recaptchaData = RecaptchaData(recaptchaToken, recaptchaSiteKey)
        return api.sendSmsOtpNonLoggedIn(phoneNumber, isLoggedInUser, recaptchaData)
    }

    fun sendEmailOtp(email: String, recaptchaToken: String?, recaptchaSiteKey: String): Single<Response<JsonElement>> {
        val recaptchaDataEmail = RecaptchaDataEmail(recaptchaToken, recaptchaSiteKey, email)
        return api.sendEmailOtpNonLoggedIn(recaptchaDataEmail)

    }

    fun signUp(versionCode: Int, data: LoginRequest2): Single<Response<LoginResponse>> {
        return api.signUpPost(versionCode, data)
    }

    fun validateReferralCode(referralCode: String?): Completable {
        return apiV2.validateReferralCall(referralCode)
    }

    fun loginWithFacebook(postData: AuthSessionRequest): Single<Response<JsonElement>> {
        return api.loginWithFacebookPost(postData)
    }

    fun fetchLaunchIntentData(storeCurrencyCode: String?): Single<Response<LaunchIntentData>> {
        // AppUtils2.getPreAuthKey() is sent as pre_auth_key, and Retrofit leaves out any @Query
        // whose value is null. doAfterSuccess fires after the subscriber's onSuccess, including
        // for HTTP error statuses, because those still arrive as a Response.
        return apiV2LowTimeout.getOnboardingFlow(AppUtils2.getPreAuthKey(), storeCurrencyCode).map(mapLaunchIntentResponse)
            .doAfterSuccess(onLaunchIntentLoaded)
    }

    fun loginWithGoogle(data: AccessTokenRequest): Single<Response<JsonElement>> {
        // Sends format=json and the app's own version code as the vc query value.
        return apiV2.loginWithGoogleCall("json", BaseApplication.AppComponentHolder.getInstance().getVersionCode(), data)
    }

    fun loginWithPassword(data: LoginRequest): Single<Response<AppStatusResponse>> {
        return api.login(BaseApplication.AppComponentHolder.getInstance().getVersionCode(), data)
    }

    /**
     * Retrofit builds one implementation of this interface per adapter, so every method exists on
     * every service. The region markers group methods by the service AuthApi actually calls them
     * through.
     */
    interface AuthService {

        // region Base API

        @FormUrlEncoded
        @POST("accounts/password/reset/")
        fun requestPasswordResetCall(@Field("email") email: String?): Single<Response<ResponseBody>>

        // endregion

        @POST("account/facebook/login/")
        fun loginWithFacebookPost(@Body postData: AuthSessionRequest): Single<Response<JsonElement>>

        @GET("referral/validate/{referral_code}/")
        fun validateReferralCall(@Path(value = "referral_code") referralCode: String?): Completable

        @GET("user/onboarding/flow")
        fun getOnboardingFlow(
            @Query("pre_auth_key") preAuthKey: String?,
            @Query("store_currency_code") storeCurrencyCode: String?,
        ): Single<Response<LaunchIntentData>>

        @POST("account/google/login/")
        fun loginWithGoogleCall(
            @Query("format") formatString: String?,
            @Query("vc") version: Int,
            @Body signupPostData: AccessTokenRequest,
        ): Single<Response<JsonElement>>

        // region Auth API V3 Low timeout

        @POST("user/onboarding/analytics")
        fun postOnboardingAnalytics(@Body data: PreAuthEventPayload): Single<Response<JsonElement>>

        // endregion

        // region Auth API

        @POST("otp/send")
        fun sendOtpBody(@Body body: AuthIdentifierRequest): Single<Response<JsonElement>>

        @POST("account/login/")
        fun login(
            @Query("vc") version: Int,
            @Body loginPostData: LoginRequest,
        ): Single<Response<AppStatusResponse>>

        @POST("account/signup/")
        fun signUpPost(
            @Query("vc") version: Int,
            @Body signupPostData: LoginRequest2?,
        ): Single<Response<LoginResponse>>

        /**
         * The leading slash makes Retrofit resolve this path against the host root, ignoring any
         * path segment in the adapter's base URL. The email endpoint below works the same way.
         */
        @POST("/api/v3/otp/sms/non-logged-in/send/app")
        fun sendSmsOtpNonLoggedIn(
            @Query("phone_number") phoneNo: String,
            @Query("for_logged_in_user") isLoggedInUser: Int,
            @Body recaptchaData: RecaptchaData
        ): Single<Response<JsonElement>>

        @POST("/api/v3/otp/email/non-logged-in/send/app")
        fun sendEmailOtpNonLoggedIn(
            @Body recaptchaDataEmail: RecaptchaDataEmail
        ): Single<Response<JsonElement>>

        // endregion
    }
}
