package com.obvivio.base.rx

import com.obvivio.base.utils.CrashReporter as ErrorLogger
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/**
 * Observer of a Single<OptionalValue<T>>: the unwrapped value reaches onValue, null when the
 * wrapper is empty; errors are logged and never reach onValue.
 */
abstract class ValueSingleObserver<T> : SingleObserver<OptionalValue<T>> {
    override fun onSubscribe(d: Disposable) {}

    override fun onSuccess(t: OptionalValue<T>) {
        onValue(t.getOrNull())
    }

    abstract fun onValue(data: T?)

    override fun onError(e: Throwable) {
        ErrorLogger.error(e)
    }
}
