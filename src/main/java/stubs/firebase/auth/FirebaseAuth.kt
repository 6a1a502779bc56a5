// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which no registry here
// serves. Sign-in gets a plain stand-in: there is no auth server, so a custom-token sign-in signs in
// the user that the token names (its "uid" claim, as the app's server writes it) without checking its
// signature, and tells the auth state listeners. Only the members the app calls, written from its callers.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.JsonParser
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList

class FirebaseAuth private constructor() {

    fun interface AuthStateListener {
        fun onAuthStateChanged(auth: FirebaseAuth)
    }

    private val listeners = CopyOnWriteArrayList<AuthStateListener>()

    /** The signed-in user, null until a sign-in and after a sign-out. */
    @Volatile
    var currentUser: FirebaseUser? = null
        private set

    fun addAuthStateListener(listener: AuthStateListener) {
        listeners.add(listener)
        listener.onAuthStateChanged(this)
    }

    fun removeAuthStateListener(listener: AuthStateListener) {
        listeners.remove(listener)
    }

    /** Signs in the user [token] names: a custom token is a JWT whose payload's "uid" claim is the user. */
    fun signInWithCustomToken(token: String): Task<AuthResult> {
        val uid = runCatching {
            JsonParser.parseString(String(Base64.getUrlDecoder().decode(token.split('.')[1]))).asJsonObject.get("uid").asString
        }.getOrNull() ?: return Tasks.forException(FirebaseAuthException("ERROR_INVALID_CUSTOM_TOKEN", "The custom token format is incorrect."))
        val user = object : FirebaseUser() {
            override val uid = uid
        }
        currentUser = user
        listeners.forEach { it.onAuthStateChanged(this) }
        return Tasks.forResult(object : AuthResult {
            override val user = user
        })
    }

    fun signOut() {
        currentUser = null
        listeners.forEach { it.onAuthStateChanged(this) }
    }

    companion object {
        private val shared by lazy { FirebaseAuth() }

        @JvmStatic
        fun getInstance(): FirebaseAuth = shared
    }
}
