// Stand-in for Google's reCAPTCHA Enterprise client (com.google.android.recaptcha, which no registry serves here):
// no reCAPTCHA service stands behind it, so getting a client fails and the sign-in helpers send their codes without a
// token, as they do when the client can't be had.
package com.google.android.recaptcha

import android.app.Application

/** The client factory: there is no reCAPTCHA service here, so no client is ever made. */
object Recaptcha {
    suspend fun getClient(application: Application, siteKey: String): Result<RecaptchaClient> =
        Result.failure(RecaptchaException("reCAPTCHA isn't available in this build (site key $siteKey)"))
}

/** A client that answers each action with a token; without a service every execution fails. */
interface RecaptchaClient {
    suspend fun execute(action: RecaptchaAction): Result<String>
}

/** The action a token is asked for, by name (e.g. "send_otp_email"). */
class RecaptchaAction private constructor(val action: String) {
    companion object {
        fun custom(customAction: String): RecaptchaAction = RecaptchaAction(customAction)
    }
}

class RecaptchaException(message: String) : Exception(message)
