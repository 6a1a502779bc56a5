/*
 * Retrofit endpoints for sending and verifying OTPs. Each call returns a Single of Response, so
 * non-2xx statuses arrive as a Response value rather than as an error.
 */
package app.otp

import com.google.gson.JsonElement
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface OtpApi {
  @POST("otp/send")
  fun sendEmailOtpRequest(@Body body: EmailSendOtpRequest): Single<Response<JsonElement>>

  @POST("otp/anonymous/verify")
  fun verifyEmailOtpRequest(
          @Body body: EmailVerifyOtpRequest): Single<Response<VerifyEmailOtpResponse>>

  /**
   * The phone number and flags are sent as query parameters. Kotlin callers that leave out the
   * last two send 1 and phone_verification.
   */
  @GET("otp/sms/send")
  fun sendOtp(
          @Query("phone_number") phoneNo: String,
          @Query("for_logged_in_user") isLoggedInUser: Int = 1,
          @Query("feature_name") featureName: String = "phone_verification"
  ): Single<Response<JsonElement>>

  companion object InstanceHolder {
  }
}
