// Stand-in for Firebase Realtime Database's DatabaseError and DatabaseException
// (com.google.firebase:firebase-database), which no registry here serves. Only the members the app
// calls, written from its callers: why a read was cancelled, and that reason as an exception.
package com.google.firebase.database

class DatabaseError(val code: Int, val message: String, val details: String = "") {

    fun toException(): DatabaseException = DatabaseException("Firebase Database error: $message")

    companion object {
        const val DISCONNECTED = -4
        const val PERMISSION_DENIED = -3
        const val UNAVAILABLE = -10
    }
}

class DatabaseException(message: String) : RuntimeException(message)
