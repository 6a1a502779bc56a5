package com.obvivio.basic.rx

import com.obvivio.base.rx.BaseEmptyCompletableObserverAdapter
import com.obvivio.base.utils.ApiErrorUtils
import io.reactivex.disposables.Disposable

/**
 * Subscribe and completion are ignored; errors go to the base handler, then to the shared API
 * error handling, which shows a message only when the flag is set.
 */
open class EmptyCompletableObserverAdapter @JvmOverloads constructor(
    private var shouldShowErrorMessage: Boolean = false
) : BaseEmptyCompletableObserverAdapter() {

    override fun onSubscribe(d: Disposable) {}

    override fun onComplete() {}

    override fun onError(e: Throwable) {
        super.onError(e)

        ApiErrorUtils.showErrorToastIf(e, shouldShowErrorMessage)
    }
}
