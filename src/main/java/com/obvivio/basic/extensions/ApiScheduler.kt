package com.obvivio.basic.extensions

import com.obvivio.basic.mvvm.ResultEvent
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Puts an API call's work on io and its results on the main thread, and wraps results as events.
 */
object ApiScheduler {

    @JvmStatic
    fun <T> applySchedulers(single: Single<T>): Single<T> =
        single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    @JvmStatic
    fun applySchedulers(completable: Completable): Completable =
        completable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    @JvmStatic
    fun <T> withSchedulers(observable: Observable<T>): Observable<T> =
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /**
     * Each value becomes a Success event; errors stay errors and reach the subscriber's error handler.
     */
    @JvmStatic
    fun <T> mapToResource(single: Single<T>): Single<ResultEvent<T>> =
        single.map { ResultEvent.Success(it) }

    /**
     * Disposes the given subscriptions unless they are already disposed; null is ignored.
     */
    @JvmStatic
    fun dispose(disposable: Disposable?) {
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }
    }
}
