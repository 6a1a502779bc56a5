/*
 * Receives phone, OTP and Truecaller data for signup, all null when unavailable.
 */
package com.obvivio.auth.merge

import auth.TruecallerData

fun interface MergeListener {
    fun onOtpSubmitted(phone: String?, otp: String?, truecallerData: TruecallerData?)
}
