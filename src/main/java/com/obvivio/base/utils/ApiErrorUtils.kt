package com.obvivio.base.utils

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.basic.R
import com.obvivio.base.utils.showToastMessage as showToast
import com.obvivio.base.rest.ErrorResponse
import com.obvivio.base.rx.DefaultApiObserver
import io.reactivex.Observable
import java.io.IOException
import java.net.ConnectException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import retrofit2.HttpException
import retrofit2.Response
import app.schedulers.android.MainScheduler

/**
 * Utility class for handling API errors consistently across the app.
 * Provides standardized error message formatting and toast display.
 */
object ApiErrorUtils {

    /**
     * Shows a toast message if there is no network available.
     *
     * @return true if no network is available (toast shown), false otherwise
     */
    @JvmStatic
    fun showNoNetworkToast(): Boolean {
        // Network state is read once, before the toast is scheduled, so the returned value and the
        // toast always agree.
        val hasNetwork = BaseUtils.isNetworkAvailable()
        // The empty source completes right away; subscribing on the main scheduler moves the toast
        // onto the main thread whatever thread the caller is on.
        Observable.empty<Any>().subscribeOn(MainScheduler.mainThread())
            .observeOn(MainScheduler.mainThread())
            .subscribe(
                object : DefaultApiObserver<Any>() {
                    override fun onComplete() {
                        super.onComplete()
                        if (!hasNetwork) {
                            showToast(
                                BaseApplication.instance.applicationContext,
                                BaseApplication.instance.getString(R.string.no_internet_connection)
                            )
                        }
                    }
                }
            )
        // The result is known at once; the toast itself may appear later, after this method has
        // returned.
        return !hasNetwork
    }

    /**
     * Shows a connection error toast if the throwable is a network connection error.
     *
     * @param throwable The throwable to check
     * @return true if the throwable was handled as connection error, false otherwise
     */
    @JvmStatic
    fun showConnectionErrorToast(throwable: Throwable?): Boolean {
        val context = BaseApplication.instance.applicationContext
        // Only one level of cause is checked, so an exception wrapped twice is not recognised.
        val cause = throwable?.cause

        return when {
            // The SSL branch shows a toast but returns false, so callers still treat the error as
            // unhandled and may show their own message too.
            throwable is SSLHandshakeException || cause is SSLHandshakeException -> {
                showToast(context, DeviceInfo2.getSSLCertErrorMessage())
                false
            }
            // Either the throwable or its direct cause may match; both connect and unknown-host
            // failures share the same connection message.
            throwable is ConnectException || cause is ConnectException ||
            throwable is UnknownHostException || cause is UnknownHostException -> {
                showToast(context, context.getString(R.string.error_connection))
                true
            }
            else -> false
        }
    }

    /**
     * Parses a bad request error response from the throwable.
     *
     * @param throwable The throwable to parse
     * @return ErrorResponse if it contains error details, null otherwise
     */
    @JvmStatic
    fun parseBadRequestError(throwable: Throwable?): ErrorResponse? {
        try {
            // Only status 400 is parsed. Any other status, a non-HTTP throwable or a null one
            // returns null without logging.
            if (throwable is HttpException && throwable.code() == 400) {
                // A missing response or error body returns null here, before any parsing happens.
                val errorBody = throwable.response()?.errorBody() ?: return null
                // Reading the body consumes it, so a second read of the same error body returns
                // nothing.
                val jsonErrorBody = errorBody.string()
                return Gson().fromJson(
                    jsonErrorBody,
                    ErrorResponse::class.java
                )
            }
        } catch (e: Exception) {
            // Read and parse failures are reported and swallowed; the caller only sees null.
            CrashReporter.logException(e)
        }
        return null
    }

    /**
     * Parses an error response from a Retrofit Response object.
     *
     * @param response The Retrofit response
     * @return ErrorResponse parsed from the response body
     */
    @Deprecated("Use parseErrorBody() instead")
    @JvmStatic
    @Throws(IOException::class, JsonSyntaxException::class)
    @Suppress("UNCHECKED_CAST")
    fun parseRestError(response: Response<*>): ErrorResponse {
        // A missing body gives a null string, and Gson returns null for null input, even though
        // the declared return type is non-null.
        val jsonErrorBody = response.errorBody()?.string()
        return Gson().fromJson(
            jsonErrorBody,
            ErrorResponse::class.java
        )
    }

    /**
     * Extracts the error code and error message from an exception.
     * Falls back to a default error message when no better one is available.
     *
     * @param e The exception to extract message from
     * @return Pair of the error code (empty if unknown) and the error message
     */
    @JvmStatic
    fun getErrorMessagePair(e: Throwable?): Pair<String, String> {
        var errorMessage: String
        val context = BaseApplication.instance.applicationContext
        // The unknown-error message is the fallback for every path that doesn't set something
        // better.
        errorMessage = context.getString(R.string.error_unknown)
        when (e) {
            is SSLHandshakeException -> {
                // An SSL failure returns at once, and no network check is made for it.
                return Pair("", DeviceInfo2.getSSLCertErrorMessage())
            }
            is ConnectException -> {
                errorMessage = context.getString(R.string.error_connection)
            }
            else -> if (!BaseUtils.isNetworkAvailable() || e is UnknownHostException) {
                errorMessage = context.getString(R.string.error_connection)
            } else if (e is HttpException) {
                return getHttpErrorPair(context, e, errorMessage)
            }
        }
        return Pair("", errorMessage)
    }

    /**
     * Maps common HTTP statuses to fixed messages. For example, 401 and 403 both give the
     * restricted message and 502 gives the contact-support message; any unlisted code returns
     * defaultMessage.
     */
    @JvmStatic
    fun getMessageForStatusCode (context: Context, statusCode: Int,defaultMessage: String) = when (statusCode) {
        401, 403 -> context.getString(R.string.error_restricted)
        404 -> context.getString(R.string.error_not_found)
        408 -> context.getString(R.string.error_timeout)
        500, 502, 503, 504 -> context.getString(R.string.failed_to_load_contact_support)
        else -> defaultMessage
    }

    /**
     * Maps an HTTP error to a pair of error code and message. For 400 responses the error body
     * is parsed; other status codes use the status code message.
     */
    @JvmStatic
    fun getHttpErrorPair(
        context: Context,
        e: HttpException,
        defaultErrorMessage: String
    ): Pair<String, String> {
        val statusCode = e.code()

        // Only 400 bodies are trusted to carry a server message; every other status goes through
        // the fixed status mapping below.
        if (statusCode == 400) {
            try {
                // This consumes the error body, so calling this twice on the same exception loses
                // the message the second time.
                val errorBody = e.response()?.errorBody()?.string()
                val errorResponse =
                    Gson().fromJson(
                        errorBody,
                        ErrorResponse::class.java
                    )

                val errorMessage = errorResponse?.errorMessage
                // The error code is kept even when the message is blank, so callers can still
                // branch on it.
                val errorCode = if (errorResponse != null && errorResponse.errorCode != null) {
                    errorResponse.errorCode!!
                } else {
                    ""
                }
                // A blank message, including whitespace only, falls back to the default while the
                // code is still returned.
                if (!errorMessage.isNullOrBlank()) {
                    return Pair(errorCode, errorMessage)
                }
                return Pair(errorCode, defaultErrorMessage)
            } catch (ex: Exception) {
                // Any read or JSON failure drops the error code as well and falls back to the
                // default message.
                IxtevoLogger.logStackTrace(ex)
                return Pair("", defaultErrorMessage)
            }
        }

        val mappedMessage = getMessageForStatusCode(context, statusCode, defaultErrorMessage)
        return Pair("", mappedMessage)
    }

    /**
     * Returns the message of the error body, or the message for the status code if the body
     * has none.
     */
    @JvmStatic
    fun getStatusErrorMessage(
        context: Context,
        statusCode: Int,
        errorBody: ErrorResponse?
    ): String {
        val responseErrorMessage = errorBody?.errorMessage

        // The body's message wins over the status mapping only when it is non-empty. A blank,
        // non-empty message is still returned.
        if (errorBody != null && !responseErrorMessage.isNullOrEmpty()) {
            return responseErrorMessage
        }
        val defaultErrorMessage = context.getString(R.string.error_unknown)
        return getMessageForStatusCode(context, statusCode, defaultErrorMessage)
    }

    /**
     * Returns the message of the error body, falling back to generic messages.
     */
    @JvmStatic
    fun getRestErrorMessage(
        context: Context,
        errorBody: ErrorResponse?
    ): String {
        return if (errorBody != null) {
            val msg = errorBody.errorMessage
            // A body with no message gets the contact-support text, while a null body gets the
            // unknown-error text; the two cases differ on purpose in the result.
            if (msg.isNullOrEmpty()) context.getString(R.string.failed_to_load_contact_support) else msg
        } else {
            context.getString(R.string.error_unknown)
        }
    }

    /**
     * Extracts a user-friendly error message from a throwable.
     *
     * @param throwable The throwable to extract error message from
     * @return The error message string
     */
    @JvmStatic
    fun getErrorMessage(throwable: Throwable?): String {
        val context = BaseApplication.instance.applicationContext
        val errorMessage = context.getString(R.string.error_unknown)
        return when (throwable) {
            is SSLHandshakeException -> DeviceInfo2.getSSLCertErrorMessage()
            is ConnectException -> {
                context.getString(R.string.error_connection)
            }
            else -> {
                // The network check comes before the HTTP check, so offline HTTP failures show the
                // connection message.
                if (!BaseUtils.isNetworkAvailable() || throwable is UnknownHostException) {
                    context.getString(R.string.error_connection)
                } else if (throwable is HttpException) {
                    getHttpErrorPair(context, throwable, errorMessage).second
                } else {
                    errorMessage
                }
            }
        }
    }

    /**
     * Extracts the error message from a Retrofit Response object.
     *
     * @param response The Retrofit response
     * @return The error message string
     */
    @Deprecated("Use getErrorMessageForResponse(response, errorBody) instead")
    @JvmStatic
    @Suppress("SpellCheckingInspection")
    fun getResponseErrorMessage(response: Response<*>): String {
        val context = BaseApplication.instance.applicationContext
        return try {
            // 404 and 408 return fixed messages before the body is parsed.
            if (response.code() == 404) {
                return context.getString(R.string.error_not_found)
            }
            if (response.code() == 408) {
                return context.getString(R.string.error_timeout)
            }
            val errorResponse = parseRestError(response)
            // A null message throws here and ends in the catch below, which returns the
            // unknown-error text.
            val errorMessage = errorResponse.errorMessage!!
            errorMessage
        } catch (ex: Exception) {
            CrashReporter.logException(ex)
            context.getString(R.string.error_unknown)
        }
    }

    /**
     * Returns the error message for the response, using the already parsed error body.
     */
    @JvmStatic
    fun getErrorMessageForResponse(
        response: Response<*>,
        errorBody: ErrorResponse?
    ): String {
        val context = BaseApplication.instance.applicationContext
        return try {
            val statusCode = response.code()
            getStatusErrorMessage(context, statusCode, errorBody)
        } catch (ex: Exception) {
            CrashReporter.logException(ex)
            context.getString(R.string.error_unknown)
        }
    }

    /**
     * Extracts a user-friendly error message from throwable.
     *
     * @param throwable The throwable to extract error message from
     * @return The error message string, or a generic error message if extraction fails
     */
    @JvmStatic
    fun getThrowableMessage(throwable: Throwable?): String {
        val context = BaseApplication.instance.applicationContext
        // Unlike getErrorMessage, the fallback here is the contact-support text rather than the
        // unknown-error text.
        val generic = context.getString(R.string.failed_to_load_contact_support)
        return when (throwable) {
            is SSLHandshakeException -> DeviceInfo2.getSSLCertErrorMessage()
            is ConnectException -> {
                context.getString(R.string.error_connection)
            }
            else -> {
                if (!BaseUtils.isNetworkAvailable() || throwable is UnknownHostException) {
                    context.getString(R.string.error_connection)
                } else if (throwable is HttpException) {
                    val response = throwable.response()
                    // This consumes the error body. If it parses to null, getErrorMessage can no
                    // longer read the server message and falls back to the status mapping.
                    val errorResponse = parseErrorBody(response)
                    if (errorResponse != null) {
                        val message = errorResponse.errorMessage
                        if (message.isNullOrEmpty()) generic else message
                    } else {
                        getErrorMessage(throwable)
                    }
                } else {
                    generic
                }
            }
        }
    }

    @JvmStatic
    fun parseErrorBody(response: Response<*>?): ErrorResponse? {
        // A null response returns null; this and read failures are not reported.
        if (response == null) return null
        return try {
            val errorBody = response.errorBody()
            if (errorBody != null) {
                Gson().fromJson(
                    errorBody.string(),
                    ErrorResponse::class.java
                )
            }
            else null
        } catch (_: IOException) {
            // I/O failures while reading the body are expected and are dropped without reporting;
            // other failures, such as bad JSON, are reported.
            null
        } catch (e: Exception) {
            CrashReporter.logException(e)
            null
        }
    }

    /**
     * Shows a toast with the message of the given RestError (no network check).
     *
     * @param restError The error the user is sent in the network call's response.
     */
    @JvmStatic
    fun showRestErrorToast(
        restError: ErrorResponse?
    ) {
        val context = BaseApplication.instance.applicationContext
        val message =
            getRestErrorMessage(context, restError)
        showToast(context, message)
    }

    /**
     * Calls [showErrorToastIf] with the flag set, so the error toast is shown.
     *
     * @param throwable The error the user is sent in the network call.
     */
    @JvmStatic
    fun showErrorToast(throwable: Throwable?) {
        // The flag is passed as true, so the toast is always shown.
        showErrorToastIf(throwable, true)
    }

    /**
     * Shows a standardized error toast using the context of the application when
     * `shouldShowErrorMessage` is true. The error is extracted from `throwable`.
     *
     * @param throwable The error the user is sent in the network call.
     */
    /** The form the rx observers call it in. */
    @JvmStatic
    fun handleError(throwable: Throwable?, shouldShowErrorMessage: Boolean) =
        showErrorToastIf(throwable, shouldShowErrorMessage)

    @JvmStatic
    @JvmOverloads
    fun showErrorToastIf(throwable: Throwable?, shouldShowErrorMessage: Boolean = false) {
        val context = BaseApplication.instance.applicationContext
        // The context is read even when no toast is shown.
        if (shouldShowErrorMessage) {
            val message = getErrorMessage(throwable)
            showToast(context, message)
        }
    }


    /**
     * Displays a toast with the error message of the response.
     */
    @Deprecated("Use showErrorResponseToast(response, errorResponse)")
    @JvmStatic
    fun showResponseErrorToast(response: Response<*>) {
        val context = BaseApplication.instance.applicationContext
        try {
            var message = getResponseErrorMessage(response)
            showToast(context, message)
        } catch (ex: Exception) {
            var errorMessage = context.getString(R.string.error_unknown)
            showToast(context, errorMessage)
            CrashReporter.logException(ex)
        }
    }

    /**
     * Shows a toast with the error message for the response and its parsed error body.
     */
    @JvmStatic
    fun showErrorResponseToast(
        response: Response<*>,
        errorBody: ErrorResponse?
    ) {
        val context = BaseApplication.instance.applicationContext
        val message =
            getErrorMessageForResponse(response, errorBody)
        showToast(context, message)
    }

    /**
     * Shows a toast with the error message parsed from the response's error body.
     *
     * @param response The network response.
     */
    @JvmStatic
    fun showResponseToast(response: Response<*>) {
        // Parsing consumes the response's error body, so it must not be read again after this
        // call.
        val errorResponse = parseErrorBody(response)
        showErrorResponseToast(response, errorResponse)
    }


    /**
     * Check error code validation
     *
     * @param commonRestError original response in error string can be null
     * @param errorCondition    error code to compare with, ignoring case
     */
    @JvmStatic
    fun hasErrorCode(
        errorCondition: String?,
        commonRestError: ErrorResponse?
    ): Boolean {
        var checkForErrorCode = false
        if (commonRestError != null) {
            val errorCode = commonRestError.errorCode
            // An empty or null stored code never matches, even if errorCondition is also empty or
            // null.
            checkForErrorCode =
                !TextUtils.isEmpty(errorCode) && errorCode.equals(errorCondition, ignoreCase = true)
        }
        return checkForErrorCode
    }

    /**
     * Shows a toast with the specified message using the application context.
     *
     * @param throwable  Error object can be throwable.
     * @param message Error message text to display in the toast.
     */
    @JvmStatic
    fun showErrorMessageToast(throwable: Throwable?, message: String? = null) {
        val context = BaseApplication.instance.applicationContext
        // A non-empty message always wins. Otherwise the throwable's message is shown, or the
        // contact-support text when there is no throwable.
        if (message.isNullOrEmpty()) {
            throwable?.let {
                showErrorToastIf(it, true)
            } ?: run {
                showToast(context, context.getString(R.string.failed_to_load_contact_support))
            }
        } else {
            showToast(context, message)
        }
    }

    // The forms below are the ones the callers use for the calls above.

    @JvmStatic
    fun getErrorBody(response: Response<*>?): ErrorResponse? = parseErrorBody(response)

    @JvmStatic
    fun getErrorMessage(response: Response<*>, errorBody: ErrorResponse?): String =
        getErrorMessageForResponse(response, errorBody)

    @JvmStatic
    fun getErrorMessageWithBody(response: Response<*>, errorBody: ErrorResponse?): String =
        getErrorMessageForResponse(response, errorBody)

    @JvmStatic
    fun getResponseErrorMessage(response: Response<*>, errorBody: ErrorResponse?): String =
        getErrorMessageForResponse(response, errorBody)

    @JvmStatic
    fun getResponseMessage(response: Response<*>, errorBody: ErrorResponse?): String =
        getErrorMessageForResponse(response, errorBody)

    @JvmStatic
    fun getErrorDetails(response: Response<*>, errorBody: ErrorResponse?): String =
        getErrorMessageForResponse(response, errorBody)

    @JvmStatic
    fun formatResponseError(response: Response<*>, errorBody: ErrorResponse?): String =
        getErrorMessageForResponse(response, errorBody)

    @JvmStatic
    fun formatErrorMessage(response: Response<*>, errorBody: ErrorResponse?): String =
        getErrorMessageForResponse(response, errorBody)

    @JvmStatic
    fun pickMessage(response: Response<*>, errorBody: ErrorResponse?): String =
        getErrorMessageForResponse(response, errorBody)

    @JvmStatic
    fun getErrorStatus(context: Context, errorBody: ErrorResponse?): String =
        getRestErrorMessage(context, errorBody)

    @JvmStatic
    fun getErrorStatusText(context: Context, errorBody: ErrorResponse?): String =
        getRestErrorMessage(context, errorBody)

    @JvmStatic
    fun isErrorCode(errorCondition: String?, commonRestError: ErrorResponse?): Boolean =
        hasErrorCode(errorCondition, commonRestError)

    @JvmStatic
    fun showErrorMessage(throwable: Throwable?) = showErrorMessageToast(throwable, null)

    @JvmStatic
    fun handleError(response: Response<*>, errorBody: ErrorResponse?) =
        showErrorResponseToast(response, errorBody)

    @JvmStatic
    fun showErrorDetails(response: Response<*>, errorBody: ErrorResponse?) =
        showErrorResponseToast(response, errorBody)

    /**
     * Reports an error body that a call got back; nothing is shown to the user.
     */
    @JvmStatic
    fun handleError(errorBody: ErrorResponse?) {
        val context = BaseApplication.instance.applicationContext
        CrashReporter.logException(Exception(getRestErrorMessage(context, errorBody)))
    }

    /**
     * Checks if the given status code indicates a retryable error.
     *
     * @param code The HTTP status code to check
     * @return true for 5xx, 408 and 429 status codes, false otherwise
     */
    fun isRetryableStatus(code: Int): Boolean {
        // 5xx covers server failures; 408 is a timeout and 429 means too many requests, both of
        // which may succeed on a later try.
        return code in 500..599 || code == 408 || code == 429
    }

    /**
     * Checks if the throwable is an HTTP exception with a retryable status code.
     *
     * @param throwable The throwable to check
     * @return true if it's a retryable HTTP error, false otherwise
     */
    fun isRetryableHttpException(throwable: Throwable?): Boolean {
        return (throwable is HttpException) && isRetryableStatus(throwable.code())
    }
}
