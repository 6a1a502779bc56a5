package app.otp

/**
 * Read from app config; a missing otp_config key leaves otpConfig null.
 */
internal class OtpConfigHolder
constructor(
    @ed.c("otp_config") val otpConfig: OtpConfig? = null,
) {
}
