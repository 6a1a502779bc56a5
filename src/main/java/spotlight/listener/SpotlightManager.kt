/*
 * Keeps spotlightData for the signed-in user and runs a SpotlightUpdateTask on each change. On
 * construction it registers an auth listener. If a user is already authenticated, it hands
 * dataListener to the spotlight reference from FirebaseUtils right away; otherwise it waits for
 * sign-in. The isListening flag limits that hand-off to once. detachListener clears the flag and
 * unregisters the auth listener.
 */
package spotlight.listener

import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.a_2
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.EventLogger as AnalyticsLogger
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.helpers.FirebaseAuthManager
import com.obvivio.basic.helpers.FirebaseAuthManager.AuthListener
import com.obvivio.basic.spotlight.data.models.SpotLightData
import com.obvivio.basic.utils.FirebaseUtils
import database.DatabaseError
import database.ValueListener
import spotlightupdate.SpotlightUpdateTask

class SpotlightManager {

    var spotlightData: SpotLightData? = null
        private set

    private var isListening = false

    private val authListener = object : AuthListener {
        // Signing out does nothing here, so the data listener stays attached and the last
        // spotlightData stays in place.
        override fun onSignedOut() {
        }

        override fun onUserSignedIn(firebaseUser: FirebaseUser?) {
            attachListener()
        }

        override fun onAuthError(firebaseError: Throwable) {

        }
    }

    private val dataListener = object : ValueListener {
        override fun onDataChange(data: a_2) {
            handleSpotlightData(data)
        }

        override fun onError(error: DatabaseError) {
            ErrorLogger.logException(error.toException())
            AppLogger.error(TAG, "Firebase Error: ${error.getMessage()}")
        }
    }

    init {
        FirebaseAuthManager.instance.addAuthListener(authListener)
        if (FirebaseAuthManager.instance.isAuthenticated()) {
            attachListener()
        }
    }

    private fun attachListener() {
        // Prevents a second registration when both init and a later sign-in callback reach this
        // method.
        if(isListening){
            return
        }
        try {
            FirebaseUtils.getSpotLightRef().d(dataListener)
            // The flag is set only after the call returns, so a failed attempt is retried on the
            // next sign-in.
            isListening = true
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            AnalyticsLogger.logEvent("SpotlightListenerError")
        }
    }

    private fun handleSpotlightData(data: a_2?) {
        try {
            // A null snapshot sets spotlightData to null, and the update task still runs.
            spotlightData = data?.f(SpotLightData::class.java)
            SpotlightUpdateTask().run()
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    fun detachListener() {
        // The flag is cleared first, so it reads false even if the calls below throw.
        isListening = false
        try {
            FirebaseAuthManager.instance.removeAuthListener(authListener)
            FirebaseUtils.getSpotLightRef().k(dataListener)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    companion object {
        val TAG: String = SpotlightManager::class.java.name
    }
}
