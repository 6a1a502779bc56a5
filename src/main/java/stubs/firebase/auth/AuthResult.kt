// Stand-in for Firebase Authentication's sign-in result (see FirebaseAuth.kt in this folder).
package com.google.firebase.auth

interface AuthResult {
    val user: FirebaseUser?
}
