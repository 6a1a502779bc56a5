/*
 * Keeps one shared Firebase sign-in for the current profile and tracks the feed status and
 * moderator flag read from the Realtime Database. authenticate signs in with the profile's custom
 * token, and fetches a new token first when none is stored. The auth-state listener then marks the
 * manager authenticated, subscribes the two database listeners and notifies the registered
 * AuthListeners. Sign-in failures go to failureListener, which refetches the token and retries
 * until the fourth failure in a row. The check methods that callers use before feed actions read
 * the authenticating and authenticated flags, the failure counter and the status fields.
 */
package com.obvivio.basic.helpers

import androidx.compose.runtime.internal.StabilityInferred
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.obvivio.base.BaseApplication
import com.obvivio.basic.R
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.utils.BaseAlertManager as Analytics
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.feeds.models.FbStatus
import com.obvivio.basic.models.FirebaseTokens
import com.obvivio.basic.utils.AppUtils
import com.obvivio.basic.utils.FirebaseUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.rx.SingleObserverAdapter as ApiObserver
import preferences.FeedsPreference
import retrofit2.Response
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Manages FirebaseRTDB connection state.
 */
@StabilityInferred(parameters = 0)
class FirebaseManager private constructor() {
    private val store = FeedsPreference(BaseApplication.getContext())
    /**
     * Last FbStatus mapped by statusListener; it starts as a default FbStatus until the database
     * delivers a value, and a snapshot that fails to map leaves the previous one in place.
     */
    var status: FbStatus = FbStatus()
    var feedEnabled = false
    var versionOk = false
    var isModerator = false
    /**
     * A copy-on-write set lets listeners be added or removed while a notification loop is
     * iterating, and holds each listener only once.
     */
    private val listeners = CopyOnWriteArraySet<AuthListener>()
    val isAuthenticated: Boolean
        get() = authenticated
    /**
     * Stops authenticate from starting a second sign-in while one is running; every exit path of
     * an attempt must reset it, or later calls return at once.
     */
    private var authenticating = false
    private var authenticated = false
    /**
     * Counts consecutive sign-in failures; it is reset to 0 after a successful sign-in and
     * compared against 3 in failureListener.
     */
    private var failureCount = 0

    /**
     * Callback to manage authentication
     */
    interface AuthListener {
        fun onAuthenticated(authData: FirebaseUser?)
        fun onAuthError(firebaseError: Throwable)
        fun onAuthTokenFailed()
    }

    @StabilityInferred(parameters = 1)
    abstract class AuthListenerAdapter : AuthListener {
        override fun onAuthTokenFailed() {
        }
    }

    /**
     * FirebaseAuth calls this on state changes, and authenticate calls it directly when the
     * existing user already matches the profile. A non-null user marks the manager authenticated,
     * re-subscribes the database listeners, notifies every AuthListener and clears the failure
     * count.
     */
    private val authStateListener = FirebaseAuth.AuthStateListener { auth ->
        if (auth.currentUser == null) {
            authenticated = false
            Logger.d(TAG, "Logged out")
        } else {
            authenticated = true
            Logger.d(TAG, "onAuthenticated")
            subscribeFeedStatus()
            for (listener in listeners) {
                listener.onAuthenticated(auth.currentUser)
            }
            failureCount = 0
        }
        // Cleared on both branches so that a new authenticate call can proceed.
        authenticating = false
    }

    /**
     * Reached when the token request errors, returns an unsuccessful response or returns an empty
     * body; the toast is skipped when BaseUtils.isBasicApk() is true.
     */
    private fun onTokenFetchFailed() {
        Logger.d(TAG, "authTokenFetchFailed")
        listeners.forEach { it.onAuthTokenFailed() }
        ErrorLogger.logException(Exception("FirebaseAuth: Authentication error"))
        if (!BaseUtils.isBasicApk()) {
            ToastUtils.showMessage(R.string.authenticationError)
        }
    }

    /**
     * Requests fresh tokens, stores them on the profile and calls authenticate again, which now
     * finds a token and signs in; authenticate and failureListener both route here.
     */
    private fun fetchFirebaseToken() {
        ObvivioUtils.getFirebaseTokenObservable().subscribe(object : ApiObserver<Response<FirebaseTokens>>() {
            override fun onSuccess(response: Response<FirebaseTokens>) {
                if (response.isSuccessful) {
                    val tokens = response.body()
                    if (tokens == null) {
                        onTokenFetchFailed()
                        return
                    }
                    ObvivioApp.getInstance().getProfile().setFirebaseTokens(tokens)
                    authenticate()
                    return
                }
                onTokenFetchFailed()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                onTokenFetchFailed()
            }
        })
    }

    /**
     * Handles a rejected custom-token sign-in. On the first three consecutive failures the counter
     * goes 1, 2, 3, and each time the token is refetched and sign-in retried. On the fourth it
     * becomes 4, only an analytics event is sent, and there is no retry and no listener
     * notification.
     */
    private val failureListener = OnFailureListener { firebaseError: Exception ->
        authenticated = false
        authenticating = false
        ErrorLogger.logException(firebaseError)
        failureCount += 1
        if (failureCount > 3) {
            Analytics.sendEvent("FbAuthLimitReached")
            return@OnFailureListener
        }
        fetchFirebaseToken()
        Logger.d(TAG, "onAuthenticationError: $firebaseError")
        for (listener in listeners) {
            listener.onAuthError(firebaseError)
        }
        val eventProperties = AppUtils.getNetworkAndDeviceAlertData()
        eventProperties["status"] = firebaseError.message
        Analytics.sendEventWithProperties("FbAuthError", eventProperties)
    }

    /**
     * Removing before adding keeps one registration per reference, since the auth-state listener
     * can fire many times. The moderator reference is keyed by the profile's userId.
     */
    private fun subscribeFeedStatus() {
        val profile = ObvivioApp.getInstance().getProfile()
        FirebaseUtils.getFeedStatusRef().removeEventListener(statusListener)
        FirebaseUtils.getFeedStatusRef().addValueEventListener(statusListener)
        FirebaseUtils.getFeedModeratorStatusRef(profile.userId.toString()).removeEventListener(moderatorListener)
        FirebaseUtils.getFeedModeratorStatusRef(profile.userId.toString()).addValueEventListener(moderatorListener)
    }

    fun addAuthListener(authListener: AuthListener) {
        listeners.add(authListener)
    }

    /**
     * Does nothing while a sign-in is running. A current user whose uid equals the profile userId,
     * ignoring case, counts as already signed in; any other user is signed out first. With no
     * stored token, the method defers to fetchFirebaseToken and returns.
     */
    fun authenticate() {
        try {
            if (authenticating) return
            val ref = FirebaseUtils.getFirebaseAuth()
            val profile = ObvivioApp.getInstance().getProfile()
            authenticating = true
            var currentUser: FirebaseUser? = null
            // A failure reading currentUser is reported but not fatal; the method goes on as if no
            // user is signed in.
            try {
                currentUser = ref.currentUser
            } catch (e: Exception) {
                ErrorLogger.logException(e)
                val data = AppUtils.getNetworkAndDeviceAlertData()
                data["state"] = e.message
                Analytics.sendEventWithProperties("FbAuthenticateError", data)
            }
            if (currentUser != null) {
                if (currentUser.uid.equals("${profile.userId}", true)) {
                    Logger.d(TAG, "Already Authenticated")
                    authStateListener.onAuthStateChanged(ref)
                    authenticating = false
                    return
                }
                Logger.d(TAG, "Old authenticated account, signing out.")
                val data = AppUtils.getNetworkAndDeviceAlertData()
                data["state"] = currentUser.uid
                Analytics.sendEventWithProperties("FbLogoutFailure", data)
                FirebaseUtils.signOut()
            }
            // A null token becomes an empty string so that both cases take the token-fetch path.
            val token = profile.firebaseRTDBToken ?: ""
            if (ObvivioUtils.isEmpty(token)) {
                fetchFirebaseToken()
                authenticating = false
                return
            }
            // Removing before re-adding prevents duplicate callbacks when authenticate runs more
            // than once.
            ref.removeAuthStateListener(authStateListener)
            ref.addAuthStateListener(authStateListener)
            ref.signInWithCustomToken(token).addOnFailureListener(failureListener)
        } catch (e: Exception) {
            authenticating = false
            ErrorLogger.logException(e)
            val data = AppUtils.getNetworkAndDeviceAlertData()
            data["state"] = e.message
            Analytics.sendEventWithProperties("FbAuthenticateError", data)
        }
    }

    /**
     * Returns true when not authenticated, meaning the caller should stop, and shows a toast if
     * asked.
     */
    fun checkAuthenticated(showToast: Boolean): Boolean {
        if (!isAuthenticated) {
            if (showToast) ToastUtils.showMessage(R.string.notAuthenticated)
            return true
        }
        return false
    }

    /**
     * Returns true when the feed is disabled; the toast shows status.message if it is non-empty
     * and a generic string otherwise.
     */
    fun checkFeedEnabled(showToast: Boolean): Boolean {
        if (!status.enabled) {
            if (showToast) {
                if (ObvivioUtils.isEmpty(status.message))
                    ToastUtils.showMessage(R.string.feedUnavailable)
                else
                    ToastUtils.showMessage(status.message)
            }
            return true
        }
        return false
    }

    /**
     * Returns true when the app is too old: with status.minVc 130 and versionCode 125 it returns
     * true, and with minVc 120 it returns false.
     */
    fun checkMinVersion(showToast: Boolean): Boolean {
        if (status.minVc > ObvivioApp.getInstance().versionCode) {
            if (showToast) {
                if (ObvivioUtils.isEmpty(status.minVcMessage))
                    ToastUtils.showMessage(R.string.feedUnavailable)
                else
                    ToastUtils.showMessage(status.minVcMessage)
            }
            return true
        }
        return false
    }

    /**
     * Drops all AuthListeners and both database listeners but does not sign out of FirebaseAuth,
     * so the authenticated flag keeps its value.
     */
    fun disconnect() {
        Logger.d(TAG, "Disconnecting FireBase")
        // Both the feed status and moderator listeners are detached here.
        listeners.clear()
        FirebaseUtils.getFeedStatusRef().removeEventListener(statusListener)
        FirebaseUtils.getFeedModeratorStatusRef(ObvivioApp.getInstance().getProfile().userId.toString()).removeEventListener(moderatorListener)
    }

    fun removeAuthListener(authListener: AuthListener) {
        listeners.remove(authListener)
    }


    /**
     * Holds the single instance, which the companion exposes lazily through instance.
     */
    private object SingletonHolder {
        val INSTANCE = FirebaseManager()
    }


    private val statusListener: ValueEventListener = object : ValueEventListener {
        // Keeps the previous status when the snapshot is missing or fails to map. Otherwise
        // feedEnabled and versionOk are derived from it; for example, minVc 120 with versionCode
        // 125 gives versionOk true.
        override fun onDataChange(data: DataSnapshot) {
            var status: FbStatus? = null
            try {
                status = data.getValue(FbStatus::class.java)
            } catch (e: Exception) {
                ErrorLogger.logException(e)
            }
            if (status != null) {
                this@FirebaseManager.status = status
                feedEnabled = status.enabled
                versionOk = status.minVc <= ObvivioApp.getInstance().versionCode
            }
        }

        // Only reported to analytics; the last known status stays in effect.
        override fun onCancelled(error: DatabaseError) {
            val eventProperties = AppUtils.getNetworkAndDeviceAlertData()
            eventProperties["status"] = error.message
            Analytics.sendEventWithProperties("FbFeedsStatusFailure", eventProperties)
        }
    }

    private val moderatorListener: ValueEventListener = object : ValueEventListener {
        override fun onDataChange(data: DataSnapshot) {
            try {
                // A missing value counts as not a moderator, and the result is also persisted to
                // FeedsPreference.
                isModerator = data.getValue(Boolean::class.java) ?: false
                store.setModerator(isModerator)
            } catch (e: Exception) {
                ErrorLogger.logException(e)
            }
        }

        override fun onCancelled(error: DatabaseError) {}
    }

    companion object {
        private val TAG = FirebaseManager::class.java.simpleName

        val instance: FirebaseManager by lazy { SingletonHolder.INSTANCE }
    }
}
