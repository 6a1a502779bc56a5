/*
 * Rx helpers: two move a chain's subscription onto IoScheduler.computation() and deliver its
 * results on MainScheduler.mainThread(), and two accept null and skip targets that are already
 * disposed.
 */
package app.extensions

import app.schedulers.android.MainScheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import io.reactivex.Single
import schedulers.IoScheduler

fun <T> Observable<T>.subscribeIoObserveMain(): Observable<T> {
    return subscribeOn(IoScheduler.computation())
        .observeOn(MainScheduler.mainThread())
}

fun <T> Single<T>.subscribeIoObserveMainSingle(): Single<T> {
    return subscribeOn(IoScheduler.computation())
        .observeOn(MainScheduler.mainThread())
}

/**
 * Clears the group if active(not disposed).
 */
fun CompositeDisposable?.cancelIfActive() {
    if (this != null && !isDisposed) {
        // clear() disposes the contained items but leaves the composite usable for later adds,
        // which dispose() would not.
        clear()
    }
}

/**
 * Cancels Disposable if active(not disposed).
 */
fun Disposable?.disposeIfActive() {
    if (this != null && !isDisposed) {
        dispose()
    }
}
