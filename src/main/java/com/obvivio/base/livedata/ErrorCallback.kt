package com.obvivio.base.livedata

import androidx.lifecycle.LiveData

class ErrorCallback : LiveData<ErrorCallback.ErrorPayload>() {

    /**
     * Posts an error for the given request.
     *
     * @param requestId id of the failed request
     * @param throwable the cause, can be null
     * @param message error message
     * @param errorCode error code
     */
    fun post(
        requestId: Int,
        throwable: Throwable?,
        message: String? = null,
        errorCode: String? = null
    ) {
        val errorPayload = ErrorPayload(requestId, throwable, message, errorCode)
        // Sets value directly, so post must be called on the main thread. Each call replaces the
        // previous payload.
        value = (errorPayload)
    }

    /**
     * Only requestId is required; the cause, message and code may each be null.
     */
    class ErrorPayload(
        val requestId: Int,
        val throwable: Throwable?,
        val message: String?,
        val errorCode: String?
    )
}
