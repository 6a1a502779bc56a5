/*
 * Supplies an already-completed Completable on each call, as the deferred source for
 * Completable.defer.
 */
package com.obvivio.basic.diy.view.activity

import io.reactivex.Completable
import java.util.concurrent.Callable

internal object CompletableFactory : Callable<Completable> {
    @Throws(Exception::class)
    override fun call(): Completable {
        return Completable.complete()
    }
}
