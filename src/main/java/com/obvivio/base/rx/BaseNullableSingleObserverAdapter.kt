/*
 * Turns each ApiResult from a Single into one onValue call, passing its data unless isEmpty is
 * true, in which case null, so subclasses must handle null. Errors go to the crash reporter's
 * error call, and the Disposable is not kept.
 */
package com.obvivio.base.rx

import com.obvivio.base.utils.CrashReporter as ErrorLogger
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

abstract class BaseNullableSingleObserverAdapter<T> : SingleObserver<ApiResult<T>> {
    override fun onSubscribe(d: Disposable) {}

    override fun onSuccess(t: ApiResult<T>) {
        when {
            !t.isEmpty -> onValue(t.data)
            else -> onValue(null)
        }
    }

    abstract fun onValue(data: T?)

    override fun onError(e: Throwable) {
        ErrorLogger.error(e)
    }
}
