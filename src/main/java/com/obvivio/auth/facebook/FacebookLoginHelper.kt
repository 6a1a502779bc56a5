/*
 * Runs a Facebook login started from a button and hands a good result on to FacebookSignUpTask.
 * loginWithFacebook disables the button, shows progress, registers its callback on fbLoginManager
 * with the shared callbackManager, and only then calls l with the permissions list. On success,
 * checkLoginState can stop the flow. Otherwise the result's values go to FacebookSignUpTask along
 * with the caller's FbLoginListener. Cancel, error and a failed check re-enable the button here,
 * but after the hand-off only FacebookSignUpTask's error path does.
 */
package com.obvivio.auth.facebook

import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Toast
import b3.h_2
import b3.i_2
import c4.s_2
import c4.t_2
import com.facebook.AccessToken
import com.facebook.FacebookException
import com.obvivio.auth.AuthAnalytics
import com.obvivio.basic.R
import com.obvivio.auth.LaunchBaseActivity as BaseLaunchActivity
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.utils.BaseAlertManager as Analytics
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.EventSender
import org.json.JSONObject

class FacebookLoginHelper(
    val activity: BaseLaunchActivity,
    val listener: FbLoginListener
) {
    interface FbLoginListener{
        fun onSuccess(resp : JSONObject)
        fun onCombine(combine : () -> Unit)
        fun onError(value : String?)
    }

    fun loginWithFacebook(btnFb: View) {
        // Disabled so that repeat taps cannot start a second flow while this one runs.
        btnFb.isEnabled = false
        activity.startProviderCheck()
        activity.showOrHideProgress(true, activity.getString(R.string.facebookLoginProgress))
        val fbLoginManager = s_2.j.c()
        fbLoginManager.s(callbackManager, object :
            i_2<t_2> {
            override fun onSuccess(loginResult: t_2) {
                // A true result means checkLoginState has already shown its toast and logged, so
                // only the UI is reset here.
                if (checkLoginState(activity)) {
                    btnFb.isEnabled = true
                    activity.showOrHideProgress(false)
                    return
                }
                // m() becomes the task's userId and l() its accessToken, following the constructor
                // order.
                FacebookSignUpTask(activity, loginResult.a().m(), loginResult.a().l(), btnFb).signUp(listener)
            }

            override fun onCancel() {
                activity.showOrHideProgress(false)
                // When a token exists, the check runs only for its toast and logging. Its result
                // is ignored, and the button is re-enabled either way.
                if (AccessToken.l.e() != null) checkLoginState(activity)
                btnFb.isEnabled = true
            }

            // On a FacebookException the listener gets the message, and the login_signup event
            // goes to both AnalyticsUtils and EventSender. s_2.j.c().o() is then called as in
            // logOut, before the failure toast.
            override fun a(exception: FacebookException) {
                activity.showOrHideProgress(false)
                ErrorLogger.logError(exception)
                listener.onError(exception.message)
                btnFb.isEnabled = true
                AnalyticsUtils.sendEventWithExtra("login_signup", "medium", "facebook")
                val bundle = Bundle()
                bundle.putString("medium", "facebook")
                EventSender.sendEvent(activity, "login_signup", bundle)
                s_2.j.c().o()
                val errorMessage = activity.getString(R.string.facebookLoginFailed)
                try {
                    Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show()
                    // The looper check only logs a toast shown off the main thread; any exception
                    // from Toast is caught and passed to ErrorLogger.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        Logger.debug("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    ErrorLogger.logException(e, true)
                }
                Analytics.sendEvent("FacebookApiFailure", "state", exception.message)
                AuthAnalytics.logEvent(1, "fb_failure")
            }
        })
        fbLoginManager.l(activity, callbackManager, permissions)
    }

    companion object {
        @JvmStatic
        fun logOut(){
            s_2.j.c().o()
        }

        /**
         * Held in the companion, so one instance is created on first use and shared by every
         * helper.
         */
        private val callbackManager: h_2 by lazy { h_2.a_2.a() }

        /**
         * permissions[0], "email", is the entry checkLoginState looks for in e().
         */
        val permissions: List<String> = listOf("email", "user_birthday")

        /**
         * Returns true when login must stop. A null token shows facebookAccessTokenMissing, and a
         * token whose e() contains "email" shows facebookEmailPermissionDeclined. Any other token
         * returns false.
         */
        fun checkLoginState(context : Context): Boolean {
            val currentAccessToken = AccessToken.l.e()
            // The failure event is logged only when the check fails: no token or email declined.
            if (currentAccessToken == null || currentAccessToken.e().contains(permissions[0])) {
                AuthAnalytics.logEvent(1, "fb_failure")
            }
            //Handle no token
            if(currentAccessToken == null) {
                val message = context.getString(R.string.facebookAccessTokenMissing)
                try {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        Logger.debug("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    ErrorLogger.logException(e, true)
                }
                ErrorLogger.logError(Exception("fb login : accesstoken null"))
                return true
            }

            //Handle email decline
            if(currentAccessToken.e().contains(permissions[0])) {
                val message = context.getString(R.string.facebookEmailPermissionDeclined)
                try {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        Logger.debug("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    ErrorLogger.logException(e, true)
                }
                ErrorLogger.logError(Exception("fb login : email permission declined"))
                return true
            }
            return false
        }
    }
}
