/*
 * Converts plain values, throwables and Singles into the ResultEvent success and error types.
 */
package com.obvivio.basic.extensions

import io.reactivex.Single
import com.obvivio.stories.helper.ResultEvent as DataResult

fun <T> Throwable.toErrorResult(): DataResult<T> = DataResult.Error(this)

fun <T> T.toSuccessResult(): DataResult<T> = DataResult.Success(this)

/**
 * The returned Single never signals onError; any failure is emitted as an Error value instead.
 */
fun <T> Single<T>.toResultEvent(): Single<DataResult<T>> {
    return this
        .map { it.toSuccessResult() }
        .onErrorReturn(::mapErrorToResult)
}

private fun <T> mapErrorToResult(throwable: Throwable): DataResult<T> = throwable.toErrorResult()
