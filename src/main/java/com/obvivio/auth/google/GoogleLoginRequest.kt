/*
 * Sends a Google token to the auth server and reports the outcome through a GoogleLoginListener.
 * execute subscribes to AuthApi.loginWithGoogle with both subscription and observation on the IO
 * scheduler, so every listener callback runs on that background thread. A successful response with
 * a body is parsed into a JSONObject and passed to onProfileLoaded. Empty bodies, error statuses,
 * 503 maintenance responses, transport errors and parse failures go to onError, and all but the
 * 503 case are also logged as a GoogleFailure analytics event.
 */
package com.obvivio.auth.google

import android.app.Activity
import auth.AccessTokenRequest
import com.google.gson.JsonElement
import com.obvivio.auth.AnalyticsHelper
import com.obvivio.auth.AuthApi
import com.obvivio.basic.R
import com.obvivio.auth.ServerMaintenanceException
import com.obvivio.auth.google.GoogleLoginHelper.GoogleLoginListener
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.EventLogger as AnalyticsLogger
import com.obvivio.base.utils.DeviceInfo2
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.ApiErrorUtils as ErrorMessageUtils
import retrofit2.Response
import schedulers.IoScheduler
import java.net.HttpURLConnection
import java.util.HashMap
import javax.net.ssl.SSLHandshakeException
import org.json.JSONObject

/**
 * authUuid defaults to null and is passed straight into the AccessTokenRequest. The user string is
 * used only for analytics parameters.
 */
class GoogleLoginRequest(
    val activity: Activity,
    private val accessToken: String,
    val user: String,
    val listener: GoogleLoginListener,
    private val authUuid: String? = null
) {

    /**
     * Receives only responses that execute has already found successful with a non-null body. The
     * body is turned back into text with JsonElement.toString and reparsed as a JSONObject. A body
     * that is a JSON array, for example [], fails here and yields the profile parse error instead
     * of a profile.
     */
    private fun processResponse(resp: Response<JsonElement>) {
        if (resp.code() == HttpURLConnection.HTTP_FORBIDDEN) {
            val error = activity.getString(R.string.login_forbidden)
            listener.onError(error, null)

            logGoogleFailure(user, error, "" + resp.code())
            return
        }

        if (!resp.isSuccessful) {
            val responseJson = ErrorMessageUtils.parseErrorBody(resp)
            val formattedError: String = ErrorMessageUtils.formatErrorMessage(resp, responseJson)
            listener.onError(formattedError, null)

            logGoogleFailure(user, formattedError, "" + resp.code())
            return
        }

        val profileObject: JSONObject
        try {
            profileObject = JSONObject(resp.body().toString())
        } catch (e: Exception) {
            val error = activity.getString(R.string.profile_parse_error)
            listener.onError(error, null)
            // The status parameter gets a fixed parse-failure string rather than the exception
            // text, and no status code is sent.
            logGoogleFailure(
                user,
                activity.getString(R.string.profile_parse_failure_status),
                null
            )
            return
        }

        // This runs inside execute's try block, so an exception thrown by the listener here is
        // caught there and also reported through onError.
        listener.onProfileLoaded(profileObject)
    }

    private fun reportError(e: Throwable) {
        // Only TLS handshake and maintenance failures map to a message; other errors pass null,
        // so GoogleLoginHelper shows its generic fallback.
        val errorMessage = when (e) {
            is SSLHandshakeException -> {
                DeviceInfo2.getSSLCertErrorMessage()
            }
            is ServerMaintenanceException -> {
                activity.getString(R.string.server_maintenance)
            }
            else -> {
                null
            }
        }

        listener.onError(errorMessage, e)
    }

    /**
     * Builds the analytics parameters from whichever values are non-empty. For example, user "a",
     * errorMessage null and statusCode "500" produce only the user and state keys. The map's
     * capacity of three matches the three possible keys.
     */
    private fun logGoogleFailure(username: String?, errorMessage: String?, statusCode: String?) {
        val params = HashMap<String, String>(3)
        if (!username.isNullOrEmpty()) {
            params["user"] = username
        }
        if (!errorMessage.isNullOrEmpty()) {
            params["status"] = errorMessage
        }
        if (!statusCode.isNullOrEmpty()) {
            params["state"] = statusCode
        }

        AnalyticsLogger.logEventWithParams("GoogleFailure", params)
        AnalyticsHelper.logUserAction(3, "google_failure")
    }

    fun execute() {

        var request = AccessTokenRequest(accessToken, true, authUuid = authUuid)
        // subscribeOn and observeOn both use the IO scheduler, so the network call and the
        // callbacks below run off the main thread. This is why GoogleLoginHelper posts its view
        // work to the UI thread.
        val call =
            AuthApi.loginWithGoogle(request).subscribeOn(IoScheduler.get())
                .observeOn(IoScheduler.get())
        call.subscribe(object : SingleObserverAdapter<Response<JsonElement>>() {

            // Transport failures, such as a TLS handshake error, reach here. reportError chooses
            // the user-facing message, and the exception's own message goes to analytics.
            override fun onError(e: Throwable) {
                super.onError(e)
                reportError(e)
                logGoogleFailure(user, e.message, null)
            }

            override fun onSuccess(response: Response<JsonElement>) {
                super.onSuccess(response)
                try {
                    // A Single of Retrofit Response delivers HTTP error statuses to onSuccess, so
                    // status routing happens here. A successful status with a null body is treated
                    // as a login error, and 503 becomes a server-maintenance report. Other
                    // statuses get the server's formatted error wrapped in the login-error string.
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            processResponse(response)
                        } else {
                            val responseJson =
                                ErrorMessageUtils.parseErrorBody(response)
                            val formattedError: String =
                                ErrorMessageUtils.formatErrorMessage(response, responseJson)
                            listener.onError(
                                activity.getString(
                                    R.string.login_error_with_reason, formattedError
                                ), null
                            )
                            logGoogleFailure(user, "Empty response", null)
                        }
                    } else {
                        if (response.code() == 503) {
                            reportError(ServerMaintenanceException())
                        } else {
                            val responseJson =
                                ErrorMessageUtils.parseErrorBody(response)
                            val formattedError: String =
                                ErrorMessageUtils.formatErrorMessage(response, responseJson)
                            listener.onError(
                                activity.getString(
                                    R.string.login_error_with_reason, formattedError
                                ), null
                            )
                            logGoogleFailure(user, formattedError, "" + response.code())
                        }
                    }
                } catch (e: Exception) {
                    // Exceptions thrown while routing the response go to the crash reporter and
                    // then to reportError, which gives them a null message unless they are one of
                    // its two recognized types.
                    ErrorLogger.logException(e)
                    reportError(e)
                    logGoogleFailure(user, e.message, null)
                }
            }
        })
    }
}
