/*
 * Gson model grouping a phone number, its OTP code, an optional Truecaller profile and a timestamp
 * that defaults to 0.
 */
package com.obvivio.auth.model

import com.google.gson.annotations.SerializedName
import auth.TruecallerData as TruecallerProfile

class PhoneAuthSavedData(
    @SerializedName("phone")
    val phone: String? = null,
    @SerializedName("otp_code")
    val otpCode: String? = null,
    @SerializedName("truecaller")
    val truecallerData: TruecallerProfile? = null,
    @SerializedName("timestamp")
    val timestamp: Long = 0
)
