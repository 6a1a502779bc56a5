package app.otp

/**
 * A response without the verified field reads as not verified.
 */
data class VerifyEmailOtpResponse(@ed.c("verified") val isVerified: Boolean = false)
