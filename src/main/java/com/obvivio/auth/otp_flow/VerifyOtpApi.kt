/*
 * Sends one-time codes by phone or email and verifies emailed codes through one authorized
 * Retrofit service. Each call returns an RxJava Single wrapping the raw Retrofit Response, so
 * callers must check HTTP status and body themselves.
 */
package com.obvivio.auth.otp_flow

import app.otp.EmailSendOtpRequest as SendOtpRequest
import app.otp.EmailVerifyOtpRequest as VerifyOtpRequest
import app.otp.OtpApi as OtpApiService
import app.otp.VerifyEmailOtpResponse as VerifyOtpResponse
import com.google.gson.JsonElement
import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Single
import retrofit2.Response

object VerifyOtpApi {

    /**
     * Built on first use, so the Retrofit adapter is only created once a request is actually made.
     */
    private val apiService: OtpApiService by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter()
            .create(OtpApiService::class.java)
    }

    fun sendOtpToPhone(phoneNumber: String): Single<Response<JsonElement>> {
        return apiService.sendOtp(phoneNumber)
    }

    fun sendOtpToEmail(email: String): Single<Response<JsonElement>> {
        // Send and verify both pass the same constant 2 as the second request argument.
        return apiService.sendEmailOtpRequest(SendOtpRequest(email, 2))
    }

    fun verifyOtp(email: String, otp: String): Single<Response<VerifyOtpResponse>> {
        return apiService.verifyEmailOtpRequest(
            VerifyOtpRequest(
                email,
                2,
                otp
            )
        )
    }
}
