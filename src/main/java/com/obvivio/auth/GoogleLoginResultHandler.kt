/*
 * Receives Google sign-in results for LaunchLoginSignupHelper. On success it saves the login type,
 * posts the UI wrap-up to the main thread and forwards the profile. On failure it logs analytics
 * and reports the auth mode.
 */
package com.obvivio.auth

import com.obvivio.base.persistence.BaseHmePref
import googlesignin.GoogleSignInHelper
import org.json.JSONObject

class GoogleLoginResultHandler(
    private val helper: LaunchLoginSignupHelper,
) : GoogleSignInHelper.GoogleLoginCallback {

    private fun finishGoogleLogin(thisHelper: LaunchLoginSignupHelper) {
        thisHelper.activity.showProgress(false)
        thisHelper.setLoginSuccessful(true)
        thisHelper.refreshBottomSheet()
    }

    override fun onSuccess(profileObject: JSONObject) {
        AuthAnalytics.logSignupEvent(1, "google_success")

        BaseHmePref.getInstance()
            .setLoginType("google")
            .applyChanges()
        helper.activity.runOnUiThread {
            finishGoogleLogin(helper)
        }
        // Called directly rather than posted, so this may run before finishGoogleLogin does.
        helper.listener.onBranchDataLoaded(profileObject)
    }

    override fun onFailure(message: String?) {
        AuthAnalytics.logSignupEvent(1, "google_failure")
        helper.listener.notifyAuthMode(helper.isSignupMode, "google")
    }
}
