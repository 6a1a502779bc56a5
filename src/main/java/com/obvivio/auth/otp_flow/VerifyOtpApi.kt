package com.obvivio.auth.otp_flow

import app.otp.EmailSendOtpRequest as SendOtpRequest
import app.otp.EmailVerifyOtpRequest as VerifyOtpRequest
import app.otp.OtpApi as OtpApiService
import app.otp.VerifyEmailOtpResponse as VerifyOtpResponse
import com.google.gson.JsonElement as i_2
import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Single as z_2
import retrofit2.Response

object VerifyOtpApi {

    private val apiService: OtpApiService by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter()
            .create(OtpApiService::class.java)
    }

    /**
     * Phone OTP goes through a dedicated endpoint that takes the bare number, unlike email which
     * is wrapped in a request body.
     */
    fun sendOtpToPhone(phoneNumber: String): z_2<Response<i_2>> {
        return apiService.sendOtp(phoneNumber)
    }

    fun sendOtpToEmail(email: String): z_2<Response<i_2>> {
        // Email send and verify both pass 2 as the request type, so the two calls must keep the
        // same value to match.
        return apiService.sendEmailOtpRequest(SendOtpRequest(email, 2))
    }

    fun verifyOtp(email: String, otp: String): z_2<Response<VerifyOtpResponse>> {
        return apiService.verifyEmailOtpRequest(
            VerifyOtpRequest(
                email,
                2,
                otp
            )
        )
    }
}
