/*
 * Runs the close callback after both completion and error of the session-end write, then requests
 * a session sync with true.
 */
package session

import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter

class SessionCloseObserver(private val callback: () -> Unit) : CompletableObserverAdapter() {

    override fun onComplete() {
        super.onComplete()
        callback()
        SessionSyncer.instance.request(true)
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        callback()
        SessionSyncer.instance.request(true)
    }
}
