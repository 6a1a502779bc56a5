/*
 * Request body for sending an email OTP, serialized by Gson.
 */
package app.otp

import com.google.gson.annotations.SerializedName

data class EmailSendOtpRequest(
        @SerializedName("identifier") val identifier: String,
        @SerializedName("flow") val flow: Int)
