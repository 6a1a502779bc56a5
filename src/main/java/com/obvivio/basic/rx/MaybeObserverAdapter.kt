/*
 * Base MaybeObserver with empty callbacks, so subclasses override only the events they need; by
 * default an error is only logged through ErrorLogger.logError.
 */
package com.obvivio.basic.rx

import com.obvivio.base.utils.CrashReporter as ErrorLogger
import io.reactivex.MaybeObserver
import io.reactivex.disposables.Disposable

abstract class MaybeObserverAdapter<T> : MaybeObserver<T> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onSuccess(t: T) {
    }

    override fun onError(e: Throwable) {
        ErrorLogger.logError(e)
    }

    override fun onComplete() {
    }
}
