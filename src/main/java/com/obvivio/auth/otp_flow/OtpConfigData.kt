/*
 * Holds the OTP length, which is 6 when built without an argument.
 */
package com.obvivio.auth.otp_flow

import com.google.gson.annotations.SerializedName

class OtpConfigData(
    @field:SerializedName("otp_length")
    val otpLength: Int = 6
) {
    companion object {
    }
}
