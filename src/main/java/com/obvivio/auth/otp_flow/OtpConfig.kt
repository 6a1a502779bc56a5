/*
 * Gson wrapper whose otp_config key holds an OtpConfigData, or null.
 */
package com.obvivio.auth.otp_flow

import com.google.gson.annotations.SerializedName

class OtpConfig(
    @field:SerializedName("otp_config")
    val otpConfig: OtpConfigData? = null
)
