/*
 * Stand-in for Stream's result type (io.getstream.result), which no registry here serves. A call
 * ends in Success with its value or Failure with the tree's error type (common.error.ResultError,
 * the same thing as Stream's Error under this project's name).
 */
package io.getstream.result

import common.error.ResultError

sealed class Result<out A : Any> {
    data class Success<A : Any>(val value: A) : Result<A>()
    data class Failure(val value: ResultError) : Result<Nothing>()

    val isSuccess: Boolean get() = this is Success
    val isFailure: Boolean get() = this is Failure

    fun getOrNull(): A? = (this as? Success)?.value

    fun errorOrNull(): ResultError? = (this as? Failure)?.value

    inline fun onSuccess(action: (A) -> Unit): Result<A> = apply { if (this is Success) action(value) }

    inline fun <C> fold(onSuccess: (A) -> C, onError: (ResultError) -> C): C = when (this) {
        is Success -> onSuccess(value)
        is Failure -> onError(value)
    }

    inline fun onError(action: (ResultError) -> Unit): Result<A> = apply { if (this is Failure) action(value) }
}

/** The throwable behind an error, where there is one. */
fun ResultError.extractCause(): Throwable? = when (this) {
    is ResultError.GenericError -> null
    is ResultError.NetworkError -> cause
    is ResultError.ThrowableError -> cause
}
