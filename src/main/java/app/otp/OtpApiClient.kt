/*
 * Single entry point for OTP calls. It builds the authorized OtpApi on first use and wraps each
 * call with fixed request values.
 */
package app.otp

import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Single
import retrofit2.Response

/** Internal API client for OTP operations */
internal object OtpApiClient {
  @JvmStatic
  private fun createApiService(): OtpApi {
    return BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(OtpApi::class.java)
  }

  /**
   * Built on the first call, so the authorized Retrofit adapter is not used until an OTP request
   * is made.
   */
  private val apiService: Lazy<OtpApi> = lazy { createApiService() }

  private fun getApiService(): OtpApi = apiService.value

  /**
   * Both email calls send flow 2, and the SMS call relies on the OtpApi query defaults.
   */
  fun sendEmailOtp(email: String) =
          getApiService().sendEmailOtpRequest(EmailSendOtpRequest(email, 2))

  fun sendSmsOtp(phoneNumber: String) = getApiService().sendOtp(phoneNumber)

  fun verifyEmailOtp(email: String, otp: String): Single<Response<VerifyEmailOtpResponse>> =
          getApiService().verifyEmailOtpRequest(EmailVerifyOtpRequest(email, 2, otp))
}
