package com.obvivio.base.rx

import io.reactivex.Completable
import io.reactivex.disposables.Disposable

/**
 * Subscribes with three callbacks: when the subscription starts, when the source fails and when it
 * completes.
 */
fun Completable.subscribeBy(
    onSubscribe: (Disposable) -> Unit,
    onError: (Throwable) -> Unit,
    onComplete: () -> Unit
): Disposable = doOnSubscribe(onSubscribe).subscribe(onComplete, onError)
