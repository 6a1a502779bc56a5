@file:JvmName("DisposableExtensions")

package com.obvivio.base.extensions

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Null-safe dispose and clear helpers for subscriptions, and the io-to-main-thread scheduling of
 * Rx streams. Null or already-disposed subscriptions are skipped.
 */
fun dispose(disposable: Disposable?) {
    disposable.disposeSafely()
}

fun disposeSafely(disposable: Disposable?) {
    disposable.disposeSafely()
}

@JvmName("disposeSafelyExtension")
fun Disposable?.disposeSafely() {
    if (this != null && !isDisposed) {
        dispose()
    }
}

fun Disposable?.safeDispose() {
    disposeSafely()
}

/**
 * Clearing drops the subscriptions held so far but keeps the container usable for new ones.
 */
fun clear(disposables: CompositeDisposable?) {
    disposables.clearSafely()
}

fun clearSafely(disposables: CompositeDisposable?) {
    disposables.clearSafely()
}

@JvmName("clearSafelyExtension")
fun CompositeDisposable?.clearSafely() {
    if (this != null && !isDisposed) {
        clear()
    }
}

/**
 * Work on the io scheduler, results on the Android main thread.
 */
fun <T> applyIoToMainSchedulers(observable: Observable<T>): Observable<T> = observable.applySchedulers()

fun <T> Observable<T>.applySchedulers(): Observable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Single<T>.applySchedulers(): Single<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun Completable.applySchedulers(): Completable =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Maybe<T>.applySchedulers(): Maybe<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Flowable<T>.applySchedulers(): Flowable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Observable<T>.applyIoSchedulers(): Observable<T> = applySchedulers()

fun <T> Single<T>.applyIoSchedulers(): Single<T> = applySchedulers()

fun Completable.applyIoSchedulers(): Completable = applySchedulers()

@JvmName("applyIoSchedulersTo")
fun applyIoSchedulers(completable: Completable): Completable = completable.applySchedulers()
