package com.obvivio.base.rx

import com.obvivio.base.utils.CrashReporter as ErrorLogger
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/**
 * Success is ignored unless overridden, and errors are only logged; [logErrors] false leaves them
 * unlogged.
 */
open class BaseSingleObserverAdapter<T>(private val logErrors: Boolean = true) : SingleObserver<T> {
    override fun onSubscribe(d: Disposable) {}

    override fun onSuccess(t: T) {}

    override fun onError(e: Throwable) {
        if (logErrors) ErrorLogger.error(e)
    }
}
