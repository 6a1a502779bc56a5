/*
 * Gson model of an email OTP check with a single verified flag. The hand-written equals and
 * hashCode treat two replies as equal exactly when their flags match, and toString prints that
 * flag.
 */
package com.obvivio.auth.otp_flow

import com.google.gson.annotations.SerializedName

class VerifyEmailOtpResponse(
    @field:SerializedName("verified")
    val isVerified: Boolean = false
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VerifyEmailOtpResponse) return false
        return isVerified == other.isVerified
    }

    override fun hashCode(): Int {
        return isVerified.hashCode()
    }

    override fun toString(): String {
        return "VerifyEmailOtpResponse(isVerified=$isVerified)"
    }
}
