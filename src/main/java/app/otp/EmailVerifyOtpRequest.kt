/*
 * Request body for checking an emailed OTP code, serialized by Gson with the code under otp_code.
 */
package app.otp

import com.google.gson.annotations.SerializedName

data class EmailVerifyOtpRequest(
        @SerializedName("identifier") val identifier: String,
        @SerializedName("flow") val flow: Int,
        @SerializedName("otp_code") val otpCode: String)
