/*
 * Base ViewModel that exposes progress and error LiveData and tracks running Rx work as
 * Disposables keyed by an Int request id. trackRequest cancels whatever is stored under an id
 * before storing the new one, so each id holds at most one subscription. onCleared disposes the
 * handler and everything in it, while cancelAll only empties it.
 */
package com.obvivio.base.livedata

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import io.reactivex.disposables.Disposable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import org.koin.core.component.KoinComponent

abstract class BaseAndroidViewModel(application: Application) : AndroidViewModel(application),
    KoinComponent {

    val progress = ProgressCallback()
    val error = ErrorCallback()
    /**
     * This is a var because trackRequest swaps in a fresh handler once this one has been disposed.
     */
    private var requestHandler: RequestHandler<Int> = RequestHandler()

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

    fun postErrorMessage(requestId: Int, t: Throwable?, message: String?) {
        // An explicit message wins; otherwise the throwable's message is used, and the result is
        // null if both are absent.
        error.post(requestId, t, message ?: t?.message)
    }

    fun cancelRequest(requestId: Int) {
        requestHandler.remove(requestId)
    }

    fun cancelAll() {
        requestHandler.disposeAll()
    }

    fun trackRequest(requestId: Int, disposable: Disposable) {
        requireNotNull(disposable)

        cancelRequest(requestId)

        // After onCleared, a disposed handler would dispose every new request at once, so a new
        // empty handler takes its place.
        if(requestHandler.isDisposed) {
            requestHandler = RequestHandler()
        }

        requestHandler.add(requestId, disposable)
    }

    private class RequestHandler<T : Any> : Disposable {
        private val requests: ConcurrentHashMap<T, Disposable> = ConcurrentHashMap()
        private val disposed = AtomicBoolean()

        fun add(id: T, disposable: Disposable) {
            if (disposed.get()) {
                disposable.dispose()
            } else {
                // put returns the previous entry for the id, which is disposed so that it is not
                // left running untracked.
                requests.put(id, disposable)?.dispose()
            }
        }

        fun remove(id: T) {
            requests.remove(id)?.dispose()
        }

        override fun dispose() {
            // compareAndSet lets only the first call clear the map.
            if (disposed.compareAndSet(false, true)) {
                synchronized(requests) {
                    requests.values.forEach { it.dispose() }
                    requests.clear()
                }
            }
        }

        fun disposeAll() {
            synchronized(requests) {
                requests.values.forEach { it.dispose() }
                requests.clear()
            }
        }

        override fun isDisposed(): Boolean {
            return disposed.get()
        }
    }

}
