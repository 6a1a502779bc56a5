package com.obvivio.auth.otp_flow

import com.google.gson.i_2
import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.z_2
import otp.SendOtpRequest
import otp.VerifyOtpRequest
import otp.VerifyOtpResponse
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
        return apiService.sendOtpToPhone(phoneNumber)
    }

    fun sendOtpToEmail(email: String): z_2<Response<i_2>> {
        // Email send and verify both pass 2 as the request type, so the two calls must keep the
        // same value to match.
        return apiService.sendOtp(SendOtpRequest(email, 2))
    }

    fun verifyOtp(email: String, otp: String): z_2<Response<VerifyOtpResponse>> {
        return apiService.verifyOtp(
            VerifyOtpRequest(
                email,
                2,
                otp
            )
        )
    }
}
