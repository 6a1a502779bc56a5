/*
 * Stateless helpers for the OTP flow. They work out the wait before a resend is allowed, pull a
 * code out of an SMS, read the configured code length, and decide whether phone or email still
 * needs checking against the stored profile. OtpVerificationController calls the verification
 * checks before it opens the OTP sheet.
 */
package app.otp

import com.obvivio.base.persistence.AppConfigPreference
import com.obvivio.base.utils.AppPreferences
import com.obvivio.base.utils.PhoneNumberHelper

object OtpTimeUtils {
  fun calculateResendDelay(
          currentTimeInMillis: Long,
          lastOtpGenerationApiCallTime: Long,
          lastCountDown: Long,
  ): Long {
    // The time since the last send is used, unless a saved countdown in seconds is positive; then
    // the countdown replaces it.
    var enabledDuration = currentTimeInMillis - lastOtpGenerationApiCallTime
    if (lastCountDown > 0) {
      enabledDuration = lastCountDown * 1_000
    }
    // Values from 1 s up to, but not including, 30 s are returned as they are. For example,
    // lastCountDown 12 gives 12,000, while an elapsed time of 40,000 or of 500 gives 30,000.
    if (1_000 <= enabledDuration && enabledDuration < 30_000) {
      return enabledDuration
    }
    // Allow sending OTP after a duration of 30 seconds
    return 30_000
  }

  fun extractOtpFromSms(message: String?): String? {
    // Splits on single spaces. Null input gives null.
    val values = message?.split(" ") ?: return null
    if (values.isEmpty()) {
      return null
    }

    // The code is the token right after the <#> marker, so "<#> 482913 is your code" gives
    // "482913". A missing marker, a marker as the last token, or a blank next token (from a double
    // space) gives null.
    val otp = values.indexOf("<#>")
    if (otp == -1 || otp >= values.size - 1) {
      return null
    }

    return values[otp + 1].ifBlank { null }
  }

  /**
   * Falls back to 6 when app config has no holder, no otp_config, or no length.
   */
  fun getOtpLength(basicAppConfigPreference: AppConfigPreference): Int {
    return basicAppConfigPreference.getAppConfig(OtpConfigHolder::class.java)?.otpConfig?.otpLength
            ?: 6
  }

  /**
   * True only when the feature is on and the profile phone is not yet verified.
   */
  fun shouldShowPhoneVerification(profile: AppPreferences, isEnabled: Boolean): Boolean {
    val isPhoneVerified = profile.isUserPhoneVerified
    return !isPhoneVerified && isEnabled
  }

  fun shouldShowEmailVerification(
          profile: AppPreferences,
          email: String,
          isEnabled: Boolean,
  ): Boolean {
    if (!isEnabled || email.isBlank()) {
      return false
    }
    val isEmailVerified = profile.isUserEmailVerified
    val profileEmail = profile.email
    // Verification is needed when the profile email is unverified, missing, or differs from the
    // entered email ignoring case.
    return (!isEmailVerified || profileEmail.isNullOrBlank() ||
            !profileEmail.equals(email, ignoreCase = true))
  }

  fun shouldShowPhoneNumberVerification(
          profile: AppPreferences,
          phoneNumber: String,
          isEnabled: Boolean,
  ): Boolean {
    if (!isEnabled || phoneNumber.isBlank()) {
      return false
    }

    // Normalize input phone number
    val phoneNo = PhoneNumberHelper.parsePhoneNumber(phoneNumber, "")?.second ?: phoneNumber
    val isPhoneNoVerified = profile.isUserPhoneVerified
    val profilePhoneNo: String? =
            PhoneNumberHelper.parsePhoneNumber(profile.phoneNumber ?: "", "")?.second
                    ?: profile.phoneNumber

    // Same rule as for email: the profile number is unverified, missing, or different.
    return (!isPhoneNoVerified || profilePhoneNo.isNullOrBlank() ||
            !profilePhoneNo.equals(phoneNo, ignoreCase = true))
  }
}
