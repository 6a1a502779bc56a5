/*
 * Drives Google sign-in for a login screen and turns its result into a server login. startLogin
 * asks the Credential Manager for a Google ID token in a coroutine on the activity's lifecycle
 * scope, while onActivityResult accepts the older GoogleSignIn intent result; both paths end in
 * authenticateWithGoogle with an identity and a token. That method hands them to
 * GoogleLoginRequest, whose callbacks arrive off the main thread and are forwarded to the caller's
 * listener. The login button is disabled when a login starts. Failures from the credential
 * request, token parsing, the legacy sign-in task, a missing token or the server re-enable it and
 * show a toast.
 */
package com.obvivio.auth.google

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.annotation.WorkerThread
import androidx.credentials.Credential
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialException
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import com.obvivio.auth.AnalyticsHelper
import com.obvivio.basic.R
import com.obvivio.auth.AuthUtils
import com.obvivio.auth.LaunchBaseActivity
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.EventLogger as AnalyticsLogger
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * signInClient is used here only to sign out after a failed or token-less login.
 * signInWithGoogleOption is the single option in the credential request that startLogin builds.
 */
class GoogleLoginHelper(
    val activity: LaunchBaseActivity,
    private val fragment: Fragment,
    val button: View,
    val signInClient: GoogleSignInClient,
    val listener: GoogleLoginListener,
    private val signInWithGoogleOption: GetSignInWithGoogleOption
) {

    /**
     * Receives the outcome of the server login. GoogleLoginRequest invokes both callbacks from its
     * IO-scheduler thread, which the WorkerThread marks reflect, so implementations must switch to
     * the main thread themselves before touching views.
     */
    interface GoogleLoginListener {
        @WorkerThread
        fun onError(message: String?, exception: Throwable?)

        @WorkerThread
        fun onProfileLoaded(profileObject: JSONObject)
    }

    /**
     * Kept as one instance so both sign-out calls in authenticateWithGoogle pass the same
     * callback. It reports only logout tasks that did not succeed.
     */
    private val logoutListener = OnCompleteListener<Void> { task ->
        onLogoutComplete(task)
    }

    /**
     * Handles the result of the legacy GoogleSignIn intent; results carrying any other request
     * code are ignored.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 9001) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        }
    }

    /**
     * Accepts only a CustomCredential whose type is the Google ID token type. Any other
     * credential, or data that GoogleIdTokenCredential.createFrom cannot parse, goes to
     * showLoginFailure. On success the credential's id and idToken become the user and token for
     * the server login.
     */
    private fun handleCredential(result: GetCredentialResponse) {
        val credential: Credential = result.credential
        if (credential is CustomCredential) {
            if (credential.type == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL") {
                try {
                    val googleIdTokenCredential: GoogleIdTokenCredential =
                        GoogleIdTokenCredential.createFrom(
                            credential.data
                        )
                    val accessToken: String? = googleIdTokenCredential.idToken
                    authenticateWithGoogle(googleIdTokenCredential.id, accessToken)
                } catch (e: GoogleIdTokenParsingException) {
                    showLoginFailure(e)
                }
            } else {
                showLoginFailure(Throwable("Unsupported credential type: " + credential.javaClass.simpleName))
            }
        } else {
            showLoginFailure(Throwable("Unsupported credential type: " + credential.javaClass.simpleName))
        }
    }

    /**
     * Failure handler for the Credential Manager result. It reports the throwable, re-enables the
     * button so the user can retry, and shows the generic failure message.
     */
    private fun showLoginFailure(e: Throwable) {
        ErrorLogger.logException(e)
        button.isEnabled = true
        val text = activity.getString(R.string.google_login_failed)
        // Toast.makeText throws when called on a thread without a Looper, so the toast is guarded
        // and its failure is reported instead of crashing. The thread check only adds a debug log
        // when the toast was made off the main thread.
        try {
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                AppLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (toastError: Exception) {
            ErrorLogger.reportException(toastError, true)
        }
        // This handler receives both parsing errors and the unsupported-type throwables under one
        // event name, so the message parameter is what tells them apart.
        AnalyticsLogger.logEventWithParam(
            "GoogleFailureTokenParsingException",
            "state",
            "" + e.message
        )
        AnalyticsHelper.logUserAction(3, "google_failure_token_parsing_exception")
    }

    /**
     * The button is disabled before the request so further taps cannot start a second login while
     * this one is pending.
     */
    fun startLogin() {
        button.isEnabled = false
        activity.initProviderChecks()
        try {
            val getCredentialRequest: GetCredentialRequest = GetCredentialRequest
                .Builder()
                .addCredentialOption(signInWithGoogleOption)
                .build()
            // getCredential suspends while the system sign-in UI is shown, so it runs in a
            // coroutine tied to the activity's lifecycle, which is cancelled when the activity is
            // destroyed.
            activity.lifecycleScope.launch {
                try {
                    val credentialManager: CredentialManager =
                        CredentialManager.create(activity)
                    val result = credentialManager.getCredential(activity, getCredentialRequest)
                    handleCredential(result)
                } catch (e: GetCredentialException) {
                    // GetCredentialException also covers user cancellation and the case where no
                    // credential is available. Every such case re-enables the button and shows the
                    // same failure toast.
                    ErrorLogger.logException(e)
                    button.isEnabled = true
                    val text = activity.getString(R.string.google_login_failed)
                    try {
                        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            AppLogger.d("debug-toast", "Toast on non UI Thread")
                        }
                    } catch (toastError: Exception) {
                        ErrorLogger.reportException(toastError, true)
                    }
                    AnalyticsLogger.logEventWithParam(
                        "GoogleFailureGetCredentialException",
                        "state",
                        "" + e.message
                    )
                    AnalyticsHelper.logUserAction(3, "google_failure_get_credential_exception")
                }
            }
        } catch (e: Exception) {
            // Reached only when building the request or launching the coroutine throws
            // synchronously. Exceptions inside the coroutine other than GetCredentialException do
            // not arrive here.
            try {
                Toast.makeText(activity, R.string.google_login_failed, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (toastError: Exception) {
                ErrorLogger.reportException(toastError, true)
            }
            ErrorLogger.logException(e)
        }
    }

    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount?>) {
        try {
            // getResult rethrows a sign-in failure as ApiException, whose status code is logged
            // below. A completed task with no account is only reported.
            val account: GoogleSignInAccount? = completedTask.getResult(ApiException::class.java)
            if (account == null) {
                ErrorLogger.logException(java.lang.Exception("GoogleSignInAccount is null"))
                return
            }
            val authToken: String? = account.idToken
            // The legacy path identifies the user by email, while the Credential Manager path uses
            // the credential id.
            authenticateWithGoogle(account.email, authToken)
        } catch (e: ApiException) {
            ErrorLogger.logException(e)
            button.isEnabled = true
            val text = activity.getString(R.string.google_login_failed)
            try {
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (toastError: Exception) {
                ErrorLogger.reportException(toastError, true)
            }
            AnalyticsLogger.logEventWithParam(
                "GoogleFailure",
                "state",
                "" + e.statusCode
            )
            AnalyticsHelper.logUserAction(3, "google_failure")
        }
    }

    /**
     * Both values must be non-null before the server is contacted. Otherwise the Credential
     * Manager state and the GoogleSignInClient are both signed out, the failure toast is shown and
     * the button is re-enabled.
     */
    private fun authenticateWithGoogle(user: String?, authToken: String?) {
        if (user != null && authToken != null) {
            val message = activity.getString(R.string.login_progress_message)
            // The progress indicator stays up until the wrapping listener's onError hides it;
            // onProfileLoaded does not hide it here.
            activity.showOrHideProgress(true, message)
            var request = GoogleLoginRequest(
                activity,
                authToken,
                user, object : GoogleLoginListener {
                    // Runs on the request's IO thread. The caller's listener is notified there
                    // first, and then view work and both sign-outs are posted to the UI thread.
                    // The server's message is shown when present, for example the forbidden-login
                    // string; otherwise the generic failure text is shown.
                    override fun onError(message: String?, exception: Throwable?) {
                        listener.onError(message, exception)
                        activity.runOnUiThread {
                            activity.hideProgress(false)
                            button.isEnabled = true
                            AuthUtils.signOutCredentialManager(activity)
                            AuthUtils.doGoogleLogout(activity, signInClient, logoutListener)
                            val text = message ?: activity.getString(R.string.google_login_failed)
                            try {
                                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
                                if (Looper.myLooper() != Looper.getMainLooper()) {
                                    AppLogger.d("debug-toast", "Toast on non UI Thread")
                                }
                            } catch (toastError: Exception) {
                                ErrorLogger.reportException(toastError, true)
                            }
                        }
                    }

                    override fun onProfileLoaded(profileObject: JSONObject) {
                        listener.onProfileLoaded(profileObject)
                    }
                }
            )
            request.execute()
        } else {
            AuthUtils.signOutCredentialManager(activity)
            AuthUtils.doGoogleLogout(activity, signInClient, logoutListener)
            val text = activity.getString(R.string.google_login_failed)
            try {
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (toastError: Exception) {
                ErrorLogger.reportException(toastError, true)
            }
            button.isEnabled = true
            AnalyticsLogger.logEventWithParam(
                "GoogleFailure",
                "state",
                "Null Token"
            )
            AnalyticsHelper.logUserAction(3, "google_failure")
        }
    }

    companion object {
        /**
         * Receives every logout result through logoutListener. Successful logouts are silent, and
         * failures are wrapped with the task's exception as the cause.
         */
        private fun onLogoutComplete(task: Task<Void?>) {
            if (!task.isSuccessful) {
                ErrorLogger.logException(Exception("google logout error", task.exception))
            }
        }
    }
}
