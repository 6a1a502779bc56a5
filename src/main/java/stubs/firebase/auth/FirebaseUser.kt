// Stand-in for Firebase Authentication's signed-in user (see FirebaseAuth.kt in this folder).
package com.google.firebase.auth

abstract class FirebaseUser {
    abstract val uid: String
}
