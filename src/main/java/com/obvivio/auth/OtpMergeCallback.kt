/*
 * Handles an OTP submitted in the merge flow. If the phone is missing, or the OTP is missing and
 * there is no truecaller data, it switches back to signup and clears the input. Otherwise it
 * submits through the controller.
 */
package com.obvivio.auth

import com.obvivio.auth.merge.MergeListener
import auth.TruecallerData

class OtpMergeCallback(private val controller: LoginBottomSheetController) : MergeListener {
    override fun onOtpSubmitted(
        phone: String?,
        otp: String?,
        truecallerData: TruecallerData?
    ) {
        if (phone.isNullOrBlank() || (otp.isNullOrBlank() && truecallerData == null)) {
            controller.isSignup = true
            controller.phoneHelper.resetInput()
            controller.updateLoginViewFromController(false)
        } else {
            // otp can still be null here when truecallerData is present, so an empty string is
            // passed instead.
            controller.submitPhoneOtpFromController(phone, otp.orEmpty(), truecallerData, false)
        }
    }
}
