package com.obvivio.base.rx

import com.obvivio.base.utils.CrashReporter as ErrorLogger
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/**
 * Success is ignored unless overridden, and errors are only logged.
 */
open class BaseSingleObserverAdapter<T> : SingleObserver<T> {
    override fun onSubscribe(d: Disposable) {}

    override fun onSuccess(t: T) {}

    override fun onError(e: Throwable) {
        ErrorLogger.error(e)
    }
}
