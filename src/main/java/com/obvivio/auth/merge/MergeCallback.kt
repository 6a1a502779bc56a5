package com.obvivio.auth.merge

import auth.TruecallerData

/**
 * Told when the account merge shown inside the login sheet ends: the phone number with the OTP
 * that verified it, or the Truecaller profile that stands in for the OTP. All null when the user
 * left the merge without verifying.
 */
interface MergeCallback {
    fun onMergeResult(phone: String?, otp: String?, truecallerData: TruecallerData?) {}
}
