/*
 * Base view model that, when cleared, disposes its RxJava subscriptions and then runs a subclass
 * cleanup hook.
 */
package app.base.viewmodel

import androidx.lifecycle.ViewModel

import io.reactivex.disposables.CompositeDisposable

abstract class BaseViewModel : ViewModel() {
    val disposables = CompositeDisposable()

    override fun onCleared() {
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
        releaseResources()
        super.onCleared()
    }

    open fun releaseResources() {

    }
}
