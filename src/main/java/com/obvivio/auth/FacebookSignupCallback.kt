/*
 * Receives Facebook login results for LaunchLoginSignupHelper. On success it records the login
 * type, posts the UI wrap-up to the main thread and forwards the response. On failure it logs
 * analytics and reports the current auth mode.
 */
package com.obvivio.auth

import com.obvivio.auth.facebook.FacebookLoginHelper
import com.obvivio.base.persistence.BaseHmePref
import org.json.JSONObject

class FacebookSignupCallback(
    private val helper: LaunchLoginSignupHelper,
) : FacebookLoginHelper.FbLoginListener {

    override fun onCombine(combine: () -> Unit) {
        helper.activity.runOnUiThread { combine() }
    }

    override fun onFbSignupSuccess(resp: JSONObject) {
        AuthAnalytics.logSignupEvent(1, "fb_success")

        BaseHmePref.getInstance()
            .setLoginType("facebook")
            .applyChanges()
        // This block is only posted to the UI thread, so the onBranchDataLoaded call below may run
        // before it.
        onCombine {
            helper.activity.showProgress(false)
            helper.setLoginSuccessful(true)
            helper.refreshBottomSheet()
        }
        // The response is handed to onBranchDataLoaded, as in the Google path.
        helper.listener.onBranchDataLoaded(resp)
    }

    override fun onError(value: String?) {
        AuthAnalytics.logSignupEvent(1, "fb_failure")
        helper.listener.notifyAuthMode(helper.isSignupMode, "facebook")
    }
}
