/*
 * Adapts a CompletableObserver to an Observer<Boolean>, passing subscribe, complete and error
 * through after the base adapter's own handling; no onNext value is ever sent.
 */
package analytics4

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter

class ForwardingCompletableObserver(private val observer: Observer<Boolean>) : CompletableObserverAdapter() {

    override fun onComplete() {
        super.onComplete()
        observer.onComplete()
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        observer.onError(e)
    }

    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
        observer.onSubscribe(d)
    }
}
