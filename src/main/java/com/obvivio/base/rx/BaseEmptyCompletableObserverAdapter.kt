/*
 * A Completable observer that ignores subscription and completion, and only hands an error to the
 * crash reporter's log call.
 */
package com.obvivio.base.rx

import com.obvivio.base.utils.CrashReporter as ErrorLogger
import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposable

open class BaseEmptyCompletableObserverAdapter : CompletableObserver {

    override fun onSubscribe(d: Disposable) {}

    override fun onComplete() {}

    override fun onError(e: Throwable) {
        ErrorLogger.log(e)
    }
}
