/*
 * Holds OTP settings read from app config. The constructor default for otpLength is 6.
 */
package app.otp

import com.google.gson.annotations.SerializedName

class OtpConfig constructor(@field:SerializedName("otp_length") val otpLength: Int = 6) {
  companion object {}
}
