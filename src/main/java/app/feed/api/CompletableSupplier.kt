/*
 * Declares a one-method contract for supplying an RxJava Completable.
 */
package app.feed.api

import io.reactivex.Completable

interface CompletableSupplier {
    fun getCompletable(): Completable
}
