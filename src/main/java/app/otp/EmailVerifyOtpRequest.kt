package app.otp

/**
 * Body for the anonymous verify call; otpCode goes out as the raw string.
 */
data class EmailVerifyOtpRequest(
        @ed.c("identifier") val identifier: String,
        @ed.c("flow") val flow: Int,
        @ed.c("otp_code") val otpCode: String)
