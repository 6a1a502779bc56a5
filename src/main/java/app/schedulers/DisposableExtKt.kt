/*
 * Null-safe dispose helpers: a null receiver does nothing, and an already disposed one is left
 * alone.
 */
package app.schedulers

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

fun CompositeDisposable?.disposeComposite() {
    this?.let {
        if (!it.isDisposed) {
            it.dispose()
        }
    }
}

fun Disposable?.disposeQuietly() {
    this?.let {
        if (!it.isDisposed) {
            it.dispose()
        }
    }
}
