/*
 * Data class grouping auth UUID, OTP code and username, each nullable and mutable, with a Gson key
 * for each.
 */
package auth

import com.google.gson.annotations.SerializedName

data class MagicOtpData (
    @SerializedName("auth_uuid")
    var authUuid: String? = null,
    @SerializedName("otp_code")
    var otpCode: String? = null,
    @SerializedName("username")
    var username: String? = null
)
