/*
 * Runs the Facebook login flow for a launch screen. It disables the button, shows progress,
 * registers a callback on the shared LoginManager and starts a login asking for email and birthday
 * read permissions. On success the token is checked by hasLoginError, then FacebookSignupCall
 * sends it to the backend and reports to the listener. Cancel and error hide progress and
 * re-enable the button. The callback manager is one lazily created instance in the companion
 * object, shared by every helper, and the same instance is passed to both registerCallback and
 * logInWithReadPermissions.
 */
package app.facebook

import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Toast
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.AccessToken
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.obvivio.auth.AnalyticsHelper
import com.obvivio.basic.R
import com.obvivio.auth.LaunchBaseActivity
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.AnalyticsUtils2 as Analytics2
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventLogger
import com.facebook.login.LoginResult
import org.json.JSONObject

class FacebookLoginHelper(
    val activity: LaunchBaseActivity,
    val listener: FacebookLoginListener
) {

    /**
     * The button stays disabled until a callback re-enables it. On the success path it is handed
     * to FacebookSignupCall, whose error toast re-enables it.
     */
    fun loginWithFacebook(btnFb: View) {
        btnFb.isEnabled = false
        activity.initProviderChecks()
        activity.showOrHideProgress(true, activity.getString(R.string.facebook_login_progress))
        val manager = LoginManager.getInstance()
        // A new callback object is registered on the shared callbackManager on every call, so it
        // captures the button passed to this call.
        manager.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                // A missing token or a declined email ends the flow here. hasLoginError has
                // already shown a toast, so only the button and progress are reset.
                if (hasLoginError(activity)) {
                    btnFb.isEnabled = true
                    activity.showOrHideProgress(false)
                    return
                }
                // Progress is not hidden here on the success path. The listener gets onResponse or
                // onError from the signup call.
                FacebookSignupCall(
                    activity,
                    result.accessToken.userId,
                    result.accessToken.token,
                    btnFb
                ).execute(listener)
            }

            override fun onCancel() {
                activity.showOrHideProgress(false)
                // An ordinary cancel leaves no token; only a token left in place is checked.
                if (AccessToken.getCurrentAccessToken() != null) hasLoginError(activity)
                btnFb.isEnabled = true
            }

            override fun onError(exception: FacebookException) {
                activity.showOrHideProgress(false)
                CrashReporter.logException(exception)
                listener.onError(exception.message, exception)
                btnFb.isEnabled = true
                // The same login_signup event with medium facebook goes to two analytics tools.
                AnalyticsUtils2.sendEventWithExtra("login_signup", "medium", "facebook")
                Analytics2.sendEvent(
                    activity,
                    "login_signup",
                    Bundle().apply { putString("medium", "facebook") }
                )
                // Logs out of Facebook, so the next attempt starts without the current token.
                LoginManager.getInstance().logOut()
                val errorText = activity.getString(R.string.facebook_login_failed)
                // Toast failures, such as those on a thread without a Looper, are recorded instead
                // of thrown. The looper check only writes a debug line.
                try {
                    Toast.makeText(activity, errorText, Toast.LENGTH_SHORT).show()
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        AppLogger.debug("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    CrashReporter.recordException(e, true)
                }
                EventLogger.logEventWithParam(
                    "FacebookApiFailure",
                    "state",
                    exception.message
                )
                AnalyticsHelper.logUserAction(3, "fb_failure")
            }
        })
        // Runs only after the callback is registered. It asks for email and user_birthday, but
        // hasLoginError treats only a declined email as an error.
        LoginManager.getInstance().logInWithReadPermissions(activity, callbackManager, facebookPermissions)
    }

    /**
     * onResponse receives the backend JSON and onError a message and cause. onCombine receives a
     * block that shows the error toast, and the implementer decides whether and when to run it.
     */
    interface FacebookLoginListener {
        fun onCombine(combine: () -> Unit)
        fun onResponse(resp: JSONObject)
        fun onError(msg: String?, t: Throwable?)
    }

    companion object {
        val facebookPermissions = listOf("email", "user_birthday")
        /**
         * One CallbackManager is created on first use and shared by all helper instances.
         */
        private val callbackManager: CallbackManager by lazy { CallbackManager.Factory.create() }

        /**
         * Shows a toast and returns true when there is no access token or the email permission was declined.
         */
        fun hasLoginError(context: Context): Boolean {
            // Returns true in two cases, each with its own toast and crash log: there is no
            // current token (checked first), or email is in declinedPermissions. The fb_failure
            // action is logged once for either case before these branches.
            val accessToken = AccessToken.getCurrentAccessToken()
            // facebookPermissions[0] is email, so reordering that list changes which declined
            // permission counts as an error.
            if (accessToken == null || accessToken.declinedPermissions.contains(facebookPermissions[0])) {
                AnalyticsHelper.logUserAction(3, "fb_failure")
            }

            if (accessToken == null) {
                val message = context.getString(R.string.facebook_token_missing)
                try {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        AppLogger.debug("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    CrashReporter.recordException(e, true)
                }
                CrashReporter.logException(Exception("fb login : accesstoken null"))
                return true
            }
            if (accessToken.declinedPermissions.contains(facebookPermissions[0])) {
                val message = context.getString(R.string.facebook_email_declined)
                try {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        AppLogger.debug("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    CrashReporter.recordException(e, true)
                }
                CrashReporter.logException(Exception("fb login : email permission declined"))
                return true
            }

            // A token with email granted passes even when user_birthday was declined.
            return false
        }

        @JvmStatic
        fun logOut() {
            LoginManager.getInstance().logOut()
        }
    }
}
