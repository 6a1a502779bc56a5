package com.obvivio.base.rx

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/**
 * Subscribes to this Single with three callbacks, the way view models hand a request to their
 * state: [onSubscribe] gets the disposable first (to keep it and show a loader), then exactly one
 * of [onSuccess] or [onError].
 */
fun <T : Any> Single<T>.bind(
    onSubscribe: (Disposable) -> Unit,
    onError: (Throwable) -> Unit,
    onSuccess: (T) -> Unit
) {
    subscribe(object : SingleObserver<T> {
        override fun onSubscribe(d: Disposable) = onSubscribe(d)
        override fun onSuccess(t: T) = onSuccess(t)
        override fun onError(e: Throwable) = onError(e)
    })
}

/**
 * The same three-callback subscription for Java-style callers (`RxHelper.subscribe(single, ...)`).
 */
object RxHelper {
    @JvmStatic
    fun <T : Any> subscribe(
        single: Single<T>,
        onSubscribe: (Disposable) -> Unit,
        onError: (Throwable) -> Unit,
        onSuccess: (T) -> Unit
    ) = single.bind(onSubscribe, onError, onSuccess)
}
