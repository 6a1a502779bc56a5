/*
 * Base ViewModel with progress and error LiveData, plus Rx Disposables tracked per Int request id,
 * at most one per id. Unlike BaseAndroidViewModel, the handler here can't be replaced, so after
 * onCleared any newly tracked request is disposed immediately.
 */
package com.obvivio.base.livedata

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.Disposable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

abstract class BaseViewModel : ViewModel() {

    val progress = ProgressCallback()
    val error = ErrorCallback()
    private val requestHandler: RequestHandler<Int> = RequestHandler()

    fun postError(requestId: Int, t: Throwable?) {
        error.post(requestId,t)
    }

    @Deprecated("")
    fun showProgress(requestId: Int) {
        progress.showRequest(requestId)
    }

    @Deprecated("")
    fun hideProgress(requestId: Int) {
        progress.hideRequest(requestId)
    }

    public override fun onCleared() {
        requestHandler.dispose()
        super.onCleared()
    }

    fun cancelRequest(requestId: Int) {
        requestHandler.remove(requestId)
    }

    fun trackRequest(requestId: Int, disposable: Disposable) {
        requireNotNull(disposable)
        // Disposes any earlier request under this id before the new one is stored.
        cancelRequest(requestId)
        requestHandler.add(requestId, disposable)
    }

    private class RequestHandler<T : Any> : Disposable {
        private val requests: ConcurrentHashMap<T, Disposable> = ConcurrentHashMap()
        private val disposed = AtomicBoolean()

        fun add(id: T, disposable: Disposable) {
            // Once disposed, the handler rejects new work by disposing it instead of storing it.
            if (disposed.get()) {
                disposable.dispose()
            } else {
                // put returns the entry it replaced; disposing that entry stops a superseded
                // request.
                requests.put(id, disposable)?.dispose()
            }
        }

        fun remove(id: T) {
            requests.remove(id)?.dispose()
        }

        override fun dispose() {
            // The flag flips only once, so repeated dispose calls do nothing after the first.
            if (disposed.compareAndSet(false, true)) {
                synchronized(requests) {
                    requests.values.forEach { it.dispose() }
                    requests.clear()
                }
            }
        }

        override fun isDisposed(): Boolean {
            return disposed.get()
        }
    }

}
