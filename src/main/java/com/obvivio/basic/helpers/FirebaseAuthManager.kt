package com.obvivio.basic.helpers

import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.basic.R
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventLogger
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.models.FirebaseTokens
import com.obvivio.basic.utils.AppUtils
import com.obvivio.basic.utils.FirebaseUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import app.base.rx.ErrorAwareObserver
import retrofit2.Response
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Manager that handles authenticating with firebase asynchronously.
 */
class FirebaseAuthManager private constructor() {
    /**
     * A copy-on-write set lets a callback add or remove listeners while the dispatch loops below
     * iterate, without a concurrent-modification failure.
     */
    private val authListeners = CopyOnWriteArraySet<AuthListener>()
    /**
     * Guards authenticate() against starting a second sign-in while one is pending; every exit
     * path of a sign-in attempt must reset it, or authenticate() becomes a no-op.
     */
    private var isAuthInProgress = false
    private var authenticated = false
    /**
     * Counts consecutive sign-in failures; reset only by a successful auth state change, so
     * retries stop after MAX_RETRIES failures in a row.
     */
    private var failureCount = 0
    private val authStateListener = FirebaseAuth.AuthStateListener { firebaseAuth ->
        onAuthStateChanged(firebaseAuth)
    }
    private val failureListener = OnFailureListener { firebaseError ->
        onAuthenticationError(firebaseError)
    }

    /**
     * Returns whether or not the user is currently authenticated with Firebase.
     *
     * @return True if the Firebase app is authenticated, and false if it's not.
     */
    val isAuthenticated: Boolean
        get() = authenticated

    /**
     * Register a listener that will be notified of authentication changes.
     *
     * @param listener The listener that will be notified.
     */
    fun addAuthListener(listener: AuthListener) {
        authListeners.add(listener)
    }

    /**
     * Authenticates with the Firebase servers.
     * Either triggers the onAuthenticated or onAuthError callbacks
     * when either authentication is successful, or when it fails.
     */
    fun authenticate() {
        try {
            if (!isAuthInProgress) {
                val auth = FirebaseUtils.getFirebaseAuth()
                val user = ObvivioApp.getInstance().profile
                // Set before any early return so the cleanup paths below always have something to
                // reset.
                isAuthInProgress = true

                var currentUser: FirebaseUser? = null
                try {
                    currentUser = auth.currentUser
                } catch (e: Exception) {
                    CrashReporter.logException(e)
                    val params = AppUtils.getNetworkAndDeviceAlertData()
                    params["state"] = e.message
                    EventLogger.logEventWithParams(
                        "FbAuthenticateError",
                        params
                    )
                }

                if (currentUser != null) {
                    // The Firebase user id must match the app profile's user id as text; a
                    // mismatch means a different account is still signed in on this device.
                    if (currentUser.uid.equals("" + user.userId, ignoreCase = true)) {
                        IxtevoLogger.debug(TAG, "Already Authenticated")
                        // Invokes the state listener directly so registered listeners still
                        // receive onAuthenticated even though no new sign-in happens.
                        authStateListener.onAuthStateChanged(auth)
                        isAuthInProgress = false
                        return
                    } else {
                        IxtevoLogger.debug(TAG, "Old authenticated account, signing out.")

                        val firebaseLogoutFailureEventParams = AppUtils.getNetworkAndDeviceAlertData()
                        firebaseLogoutFailureEventParams["state"] = currentUser.uid
                        EventLogger.logEventWithParams(
                            "FbLogoutFailure",
                            firebaseLogoutFailureEventParams
                        )
                        FirebaseUtils.signOut()
                    }
                }

                val firebaseToken = user.firebaseRTDBToken ?: ""
                if (ObvivioUtils.isEmpty(firebaseToken)) {
                    // With no stored token, a fresh one is fetched; a successful fetch calls
                    // authenticate() again, so the in-progress flag is cleared here to let that
                    // call through.
                    fetchFirebaseToken()
                    isAuthInProgress = false
                } else {
                    // The state listener is registered before sign-in so the resulting state
                    // change clears isAuthInProgress and marks success.
                    auth.removeAuthStateListener(authStateListener)
                    auth.addAuthStateListener(authStateListener)
                    auth.signInWithCustomToken(firebaseToken).addOnFailureListener(failureListener)
                }
            }
        } catch (e: Exception) {
            isAuthInProgress = false
            CrashReporter.logException(e)
            val params = AppUtils.getNetworkAndDeviceAlertData()
            params["state"] = e.message
            EventLogger.logEventWithParams("FbAuthenticateError", params)
        }
    }

    /**
     * Call this when you're done talking to firebase to remove all the listeners.
     */
    fun disconnect() {
        IxtevoLogger.debug(TAG, "Disconnecting FireBase")
        authListeners.clear()
    }

    /**
     * Removes an auth listener.
     *
     * @param listener The listener to remove.
     */
    fun removeAuthListener(listener: AuthListener) {
        authListeners.remove(listener)
    }

    /**
     * Callback that is triggered when authentication with the Firebase servers has failed.
     *
     * @param firebaseError Object containing some information about the failure.
     */
    private fun onAuthenticationError(firebaseError: Exception) {
        // Both flags are cleared first so a later authenticate() can run even when the retry limit
        // stops further work below.
        authenticated = false
        isAuthInProgress = false
        CrashReporter.logException(firebaseError)

        // With MAX_RETRIES = 3, the fourth consecutive failure stops retrying, and listeners are
        // not told of it or of any later failure.
        if (++failureCount > MAX_RETRIES) {
            EventLogger.logEvent("FbAuthLimitReached")
            return
        }
        // Each failure refetches the token, since a rejected token is not retried as is; success
        // of the fetch re-enters authenticate().
        fetchFirebaseToken()
        IxtevoLogger.debug(TAG, "onAuthenticationError: $firebaseError")
        for (listener in authListeners) {
            listener.onAuthError(firebaseError)
        }

        val firebaseAuthErrorEventParams = AppUtils.getNetworkAndDeviceAlertData()
        firebaseAuthErrorEventParams["status"] = firebaseError.message
        EventLogger.logEventWithParams("FbAuthError", firebaseAuthErrorEventParams)
    }

    /**
     * Callback that is triggered whenever the user's auth state has changed with the Firebase servers.
     */
    private fun onAuthStateChanged(auth: FirebaseAuth) {
        if (auth.currentUser == null) {
            authenticated = false

            IxtevoLogger.debug(TAG, "Logged out")
        } else {
            authenticated = true
            IxtevoLogger.debug(TAG, "onAuthenticated")
            for (listener in authListeners) {
                listener.onAuthenticated(auth.currentUser)
            }
            // Reset count
            failureCount = 0
        }
        // Cleared for both outcomes, so the sign-out triggered by a mismatched account also
        // releases the guard.
        isAuthInProgress = false
    }

    /**
     * Callback that is triggered when calling server for firebase token failed.
     */
    private fun notifyAuthTokenFetchFailed() {
        IxtevoLogger.debug(TAG, "authTokenFetchFailed")
        for (listener in authListeners) {
            listener.onAuthTokenFetchFailed()
        }

        CrashReporter.logException(Exception("FirebaseAuth: Authentication error"))
        if (!AppUtils2.isBasicApk()) {
            ToastUtils.showMessage(R.string.firebase_auth_error_message)
        }
    }

    /**
     * Requests a new Firebase RTDB token from the server.
     */
    private fun fetchFirebaseToken() {
        val observable = ObvivioUtils.getFirebaseTokenObservable()
        val observer = object : ErrorAwareObserver<Response<FirebaseTokens>>() {
            override fun onSuccess(response: Response<FirebaseTokens>) {
                if (response.isSuccessful()) {
                    val firebaseTokens = response.body()
                    if (firebaseTokens == null) {
                        notifyAuthTokenFetchFailed()
                        return
                    }

                    val user = ObvivioApp.getInstance().profile
                    // Stores the new tokens on the profile before re-entering authenticate(),
                    // which reads them back from the profile.
                    user.setFirebaseTokens(firebaseTokens)
                    authenticate()
                } else {
                    notifyAuthTokenFetchFailed()
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                notifyAuthTokenFetchFailed()
            }
        }
        observable.subscribe(observer)
    }

    /**
     * Basic interface to get callbacks for authentication events from this helper.
     */
    interface AuthListener {
        fun onAuthenticated(authData: FirebaseUser?)

        fun onAuthError(error: Throwable)

        fun onAuthTokenFetchFailed()
    }

    companion object {
        private val TAG = FirebaseAuthManager::class.java.simpleName

        private const val MAX_RETRIES = 3

        private val instanceLazy: Lazy<FirebaseAuthManager> = lazy { SingletonHolder.instance }

        /**
         * Get an instance of this manager.
         *
         * @return An instance of the FirebaseAuthManager for authenticating with Firebase.
         */
        val instance: FirebaseAuthManager
            get() = instanceLazy.value
    }

    private object SingletonHolder {
        val instance = FirebaseAuthManager()
    }
}
