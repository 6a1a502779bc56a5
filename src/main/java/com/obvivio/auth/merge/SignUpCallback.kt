/*
 * Callbacks for a loaded user's status and for a request to start signup.
 */
package com.obvivio.auth.merge

import auth.AppStatusResponse

interface SignUpCallback {
    fun onUserLoaded(username: String, response: AppStatusResponse?)
    fun onSignUpRequested(startSignUp: Boolean)
}
