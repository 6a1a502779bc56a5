package app.otp

/**
 * Body for the email OTP send call; flow is sent as given.
 */
data class EmailSendOtpRequest(
        @ed.c("identifier") val identifier: String,
        @ed.c("flow") val flow: Int)
