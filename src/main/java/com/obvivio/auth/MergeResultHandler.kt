/*
 * Handles a merge result for LaunchLoginSignupHelper by either continuing signup or resetting the
 * phone form.
 */
package com.obvivio.auth

import com.obvivio.auth.merge.MergeCallback
import auth.TruecallerData as TruecallerProfile

class MergeResultHandler(
    private val helper: LaunchLoginSignupHelper,
) : MergeCallback {

    override fun onMergeResult(phone: String?, otp: String?, truecallerData: TruecallerProfile?) {
        // Null counts as empty. Signup continues only with a non-blank phone plus a non-blank OTP
        // or Truecaller data; a phone with a null OTP and a profile routes with an empty token.
        val hasData = otp.orEmpty().isNotBlank() || truecallerData != null
        if (phone.orEmpty().isNotBlank() && hasData) {
            helper.routeSignup(
                phone = phone.orEmpty(),
                accessTokenOTP = otp.orEmpty(),
                profile = truecallerData,
                shouldExcludeSubmitMergingAccount = false,
            )
        } else {
            helper.setSignupMode(true)
            helper.phoneLoginHelper.reset()
            helper.setFormState(false)
        }
    }
}
