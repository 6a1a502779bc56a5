/*
 * Matches the otp_config key in app config. getOtpLength reads it and uses 6 when it is null.
 */
package app.otp

import com.google.gson.annotations.SerializedName

internal class OtpConfigHolder
constructor(
    @SerializedName("otp_config") val otpConfig: OtpConfig? = null,
) {
}
