// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), which no
// registry here serves. Only the members the app calls, written from its callers. There is no
// database server behind it: it holds the settings that the app makes on it.
package com.google.firebase.database

class FirebaseDatabase private constructor() {

    var isPersistenceEnabled: Boolean = false
        private set

    fun setPersistenceEnabled(enabled: Boolean) {
        isPersistenceEnabled = enabled
    }

    companion object {
        private val shared by lazy { FirebaseDatabase() }

        @JvmStatic
        fun getInstance(): FirebaseDatabase = shared
    }
}
