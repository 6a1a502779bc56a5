/*
 * Keeps the latest spotlight data read from a Firebase database reference and publishes a
 * SpotLightDataReadyEvent after each change. Construction registers an auth listener, then hooks
 * up the data listener at once if a user is already logged in, or otherwise when a sign-in
 * arrives. The listening flag lets startListening hand dataListener to the reference only once,
 * until stopListening clears the flag and detaches both listeners. Readers take spotLightData,
 * which only this class can set.
 */
package com.obvivio.basic.spotlight.data.firebase

import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.BaseAlertManager
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.helpers.FirebaseManager
import com.obvivio.basic.spotlight.data.models.SpotLightData
import com.obvivio.basic.spotlight.presentation.events.SpotLightDataReadyEvent
import com.obvivio.basic.utils.FirebaseUtils

class SpotLightFirebaseManager {

    private var listening: Boolean = false
    var spotLightData: SpotLightData? = null
        private set

    private val authListener = object : FirebaseManager.AuthListener {
        override fun onSignedIn(firebaseUser: FirebaseUser?) {
            startListening()
        }

        override fun onSignInFailed(firebaseError: Throwable) = Unit
        override fun onSignedOut() = Unit
    }

    private val dataListener = object : ValueEventListener {
        override fun onCancelled(error: DatabaseError) {
            ErrorLogger.logException(error.toException())
            AppLogger.d(TAG, "Firebase Error: ${error.g()}")
        }

        override fun onDataChange(data: DataSnapshot) {
            onDataChanged(data)
        }
    }

    init {
        FirebaseManager.getInstance().addAuthListener(authListener)
        if (FirebaseManager.getInstance().isUserLoggedIn()) {
            startListening()
        }
    }

    private fun startListening() {
        // Stops a second registration when a sign-in arrives after init has already started
        // listening.
        if (listening) {
            return
        }
        try {
            FirebaseUtils.getSpotLightRef().d(dataListener)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            BaseAlertManager.logEvent("SpotlightListenerError")
            return
        }
        // Set only after the call succeeds, so a failed attempt can be tried again on the next
        // sign-in.
        listening = true
    }

    fun stopListening() {
        // Cleared before the removals, so the flag is reset even if one of them throws.
        listening = false
        try {
            FirebaseManager.getInstance().removeAuthListener(authListener)
            FirebaseUtils.getSpotLightRef().removeEventListener(dataListener)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    private fun onDataChanged(dataSnapshot: DataSnapshot?) {
        try {
            // A null snapshot sets spotLightData to null and the event still goes out. If getValue
            // throws, the old data stays and no event is published.
            spotLightData = dataSnapshot?.getValue(SpotLightData::class.java)
            SpotLightDataReadyEvent().publish()
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    companion object {
        val TAG: String = SpotLightFirebaseManager::class.java.name
    }
}
