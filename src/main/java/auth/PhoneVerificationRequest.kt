/*
 * Gson body for phone verification holding a phone number, OTP code or Truecaller data; timestamp
 * defaults to 0 when not given.
 */
package auth

import com.google.gson.annotations.SerializedName

class PhoneVerificationRequest(
    @SerializedName("phone") val phone: String? = null,
    @SerializedName("otp_code") val otpCode: String? = null,
    @SerializedName("truecaller") val truecallerData: TruecallerData? = null,
    @SerializedName("timestamp") val timestamp: Long = 0L,
)
