/*
 * Relays Facebook login results to the login controller. On success it logs an analytics action,
 * saves facebook as the medium, and updates the controller's UI state on the main thread before
 * the raw JSON goes to its listener. On failure it reports the auth type, then the error.
 */
package com.obvivio.auth

import com.obvivio.base.persistence.BaseHmePref
import app.facebook.FacebookLoginHelper
import org.json.JSONObject

class FacebookLoginCallback(private val controller: LoginBottomSheetController) :
    FacebookLoginHelper.FacebookLoginListener {

    override fun onCombine(combine: () -> Unit) {
        controller.activity.runOnUiThread {
            combine()
        }
    }

    override fun onResponse(resp: JSONObject) {
        AnalyticsHelper.logUserAction(3, "fb_success")
        BaseHmePref.getInstance().setLoginSignupClevertapMedium("facebook").applyChanges()
        onCombine {
            controller.activity.updateLoadingState(false)
            controller.isSocialLoginDone = true
            controller.onSocialLoginDone()
        }
        // This runs on the calling thread. If that is not the UI thread, the listener can get the
        // response before the posted block has marked the login done.
        controller.listener.onSocialAuthResponse(resp)
    }

    override fun onError(value: String?, exception: Throwable?) {
        AnalyticsHelper.logUserAction(3, "fb_failure")
        controller.listener.onAuthTypeSelected(controller.isSignup, "facebook")
        controller.listener.onFailure(value, exception)
    }
}
