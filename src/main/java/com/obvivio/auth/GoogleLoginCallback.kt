/*
 * Relays Google login results to the login controller, in the same way as the Facebook callback.
 * On success it logs an analytics action, saves google as the medium, marks social login done on
 * the UI thread, then passes the profile JSON on. On failure it reports the auth type and forwards
 * the error.
 */
package com.obvivio.auth

import com.obvivio.auth.google.GoogleLoginHelper
import com.obvivio.base.persistence.BaseHmePref
import org.json.JSONObject

class GoogleLoginCallback(private val controller: LoginBottomSheetController) :
    GoogleLoginHelper.GoogleLoginListener {

    override fun onError(message: String?, exception: Throwable?) {
        AnalyticsHelper.logUserAction(3, "google_failure")
        controller.listener.onAuthTypeSelected(controller.isSignup, "google")
        // The message argument is dropped, so only the exception reaches the listener.
        controller.listener.onException(exception)
    }

    override fun onProfileLoaded(profileObject: JSONObject) {
        AnalyticsHelper.logUserAction(3, "google_success")
        BaseHmePref.getInstance().setLoginSignupClevertapMedium("google").applyChanges()
        // ui
        controller.activity.runOnUiThread {
            controller.activity.updateLoadingState(false)
            controller.isSocialLoginDone = true
            controller.onSocialLoginDone()
        }
        // This can run before the UI block above when the callback arrives off the UI thread.
        controller.listener.onBranchParamsReceived(profileObject)
    }
}
