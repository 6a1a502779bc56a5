/*
 * Observer of ApiResult emissions that unwraps each one into the single abstract callback
 * onNullableNext. An empty result arrives there as null, so subclasses handle present and absent
 * values in one place. Errors are logged with ErrorLogger.logException, and completion is ignored.
 */
package com.obvivio.basic.rx

import androidx.annotation.Nullable
import com.obvivio.base.rx.ApiResult
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

abstract class NullableObserverAdapter<T> : Observer<ApiResult<T>> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(apiResult: ApiResult<T>) {

        // The value is read only for a non-empty result; an empty one gives null.
        if (!apiResult.isEmpty) {
            onNullableNext(apiResult.value)
        } else {
            onNullableNext(null)
        }
    }

    override fun onError(e: Throwable) {
        ErrorLogger.logException(e)
    }


    abstract fun onNullableNext(@Nullable response: T?)

    override fun onComplete() {

    }
}
