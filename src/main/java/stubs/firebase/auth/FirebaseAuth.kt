// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which no registry here
// serves. Sign-in gets a plain stand-in: there is no auth server, so no user is ever signed in and
// every custom-token sign-in fails. Only the members the app calls, written from its callers.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.CopyOnWriteArrayList

class FirebaseAuth private constructor() {

    fun interface AuthStateListener {
        fun onAuthStateChanged(auth: FirebaseAuth)
    }

    private val listeners = CopyOnWriteArrayList<AuthStateListener>()

    /** Always null: nobody can sign in without the auth service. */
    val currentUser: FirebaseUser?
        get() = null

    fun addAuthStateListener(listener: AuthStateListener) {
        listeners.add(listener)
        listener.onAuthStateChanged(this)
    }

    fun removeAuthStateListener(listener: AuthStateListener) {
        listeners.remove(listener)
    }

    fun signInWithCustomToken(token: String): Task<AuthResult> =
        Tasks.forException(FirebaseAuthException("ERROR_NO_AUTH_SERVICE", "No Firebase Authentication service is available"))

    fun signOut() {
        listeners.forEach { it.onAuthStateChanged(this) }
    }

    companion object {
        private val shared by lazy { FirebaseAuth() }

        @JvmStatic
        fun getInstance(): FirebaseAuth = shared
    }
}
