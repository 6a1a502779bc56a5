/*
 * Callback contract reporting auth outcomes: signup state, JSON responses, value errors, success
 * flags with data, exceptions and user status.
 */
package com.obvivio.auth.merge

import auth.AppStatusResponse
import org.json.JSONObject

interface AuthCallback {

    fun onSignupResult(newSignup: Boolean)

    fun onJsonResponse(resp: JSONObject)

    fun onValueError(value: String?, exception: Throwable?)

    fun onResult(success: Boolean, data: String?)

    fun onException(exception: Throwable?)

    fun onUserResponse(username: String, response: AppStatusResponse?)

}
