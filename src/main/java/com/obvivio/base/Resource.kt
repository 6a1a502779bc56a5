package com.obvivio.base

/**
 * State of a request as the UI shows it: loading, its result, or an error with a message and the
 * throwable behind it.
 */
sealed class Resource<out T> {

    data class UiSuccess<out T>(val data: T) : Resource<T>()

    data class UiError(
        val message: String? = null,
        val throwable: Throwable? = null
    ) : Resource<Nothing>()

    data object UiLoading : Resource<Nothing>()
}
