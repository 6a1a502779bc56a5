/*
 * Handles the reply to a referral code submitted at login or signup and records the outcome in
 * ReferralManager. A failed reply stores the server's error message and logs a failure event. A
 * successful one stores that a code was applied and how many credits were earned;
 * showExpiringCreditsNotification later reads and resets these values.
 */
package com.obvivio.basic.referral

import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.EventLogger
import referral.ReferralInfo
import retrofit2.Response
import app.base.rx.BaseErrorObserver

class ReferralCodeObserver : BaseErrorObserver<Response<ReferralInfo>>() {

    override fun onNext(response: Response<ReferralInfo>) {
        // Stays empty when the error body cannot be parsed, so the failure event is still logged,
        // with an empty status.
        var errorCode = ""
        if (!response.isSuccessful) {
            val errorResponse = ApiErrorUtils.parseErrorBody(response)
            if (errorResponse != null) {
                errorCode = errorResponse.errorCode
                ReferralManager.getInstance().setLoginSignupErrorMsg(errorResponse.message)
            }
            EventLogger.logEventWithParam("LoginSignUpReferralFailure", "status", errorCode)
        } else {
            CleverTapUtils2.sendEventWithExtra("referral",
                "screen_name", "signup")
            val referralInfo = response.body()
            if(referralInfo != null) {
                val manager = ReferralManager.getInstance()
                manager.setReferralCodeAppliedDuringSignup(true)
                manager.setCreditsEarnedLoginSignup(referralInfo.credits)
            }
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        EventLogger.logEventWithParam("LoginSignUpReferralFailure", "status", e.message)
    }
}
