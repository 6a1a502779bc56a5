/*
 * Exception carrying an ExceptionType alongside its message and optional cause, both passed up to
 * Exception; the secondary constructor sets the cause to null.
 */
package com.amazon.android.apay.common.exception

data class APayException(
    val errorType: ExceptionType,
    val errorMessage: String,
    val throwable: Throwable?
) : Exception(errorMessage, throwable) {
    enum class ExceptionType {
        INITIALIZATION_EXCEPTION,
        APP_NOT_FOUND
    }

    companion object {
        val KEY_TYPE = "type"
        val KEY_ERROR_MESSAGE = "message"
    }

    constructor(errorType: ExceptionType, errorMessage: String) : this(
        errorType,
        errorMessage,
        null
    )
}
