package app.otp

/**
 * Defaults to six digits when the config omits otp_length.
 */
class OtpConfig constructor(@field:ed.c("otp_length") val otpLength: Int = 6) {
  companion object {}
}
