/*
 * Passes the merged sync result to the request's network observer: subscription, completion and
 * error are forwarded, and this class calls no onNext.
 */
package session

import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import io.reactivex.Observer

class SessionMergeObserver(
    private val networkObserver: Observer<Boolean>
) : CompletableObserverAdapter() {
    override fun onComplete() {
        super.onComplete()
        networkObserver.onComplete()
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        networkObserver.onError(e)
    }

    override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
        super.onSubscribe(d)
        networkObserver.onSubscribe(d)
    }
}
