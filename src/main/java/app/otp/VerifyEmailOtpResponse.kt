/*
 * Result of email OTP verification. isVerified defaults to false when the field is absent.
 */
package app.otp

import com.google.gson.annotations.SerializedName

data class VerifyEmailOtpResponse(@SerializedName("verified") val isVerified: Boolean = false)
