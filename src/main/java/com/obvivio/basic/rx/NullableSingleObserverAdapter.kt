/*
 * SingleObserver version of the ApiResult unwrapping: the one success value reaches
 * onNullableNext, with null when the result is empty. Errors are only logged through
 * ErrorLogger.logException.
 */
package com.obvivio.basic.rx

import com.obvivio.base.rx.ApiResult
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

abstract class NullableSingleObserverAdapter<T : Any?> :
    SingleObserver<ApiResult<T>> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onSuccess(apiResult: ApiResult<T>) {
        if (!apiResult.isEmpty) {
            onNullableNext(apiResult.value)
        } else {
            onNullableNext(null)
        }
    }

    override fun onError(e: Throwable) {
        ErrorLogger.logException(e)
    }


    /**
     * Since T may itself be nullable, a null here can also come from a non-empty result whose
     * value is null.
     */
    abstract fun onNullableNext(response: T?)
}
