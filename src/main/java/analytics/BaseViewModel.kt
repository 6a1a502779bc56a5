/*
 * Base for plain view models that keeps one RxJava Disposable per integer request id, plus shared
 * LiveData for loading and errors. addDisposable disposes any earlier subscription under the same
 * id, disposeRequest cancels one, and onCleared disposes them all. The set is never recreated, so
 * anything added after onCleared is disposed immediately.
 */
package analytics

import io.reactivex.disposables.Disposable
import androidx.lifecycle.ViewModel
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

abstract class BaseViewModel : ViewModel() {

    val loading = LoadingLiveData()

    val errors = ErrorLiveData()

    private val disposables = KeyedDisposableSet<Int>()

    open fun onInitialize() {
        // empty
    }

    protected fun addDisposable(requestId: Int, disposable: Disposable) {
        disposeRequest(requestId)
        disposables.put(requestId, disposable)
    }

    @Deprecated(message = "")
    protected fun showLoading(requestId: Int) {
        loading.show(requestId)
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    fun disposeRequest(requestId: Int) {
        disposables.remove(requestId)
    }

    @Deprecated(message = "")
    protected fun hideLoading(requestId: Int) {
        loading.hideIfCurrent(requestId)
    }

    protected fun setError(requestId: Int, throwable: Throwable?) {
        errors.setError(requestId, throwable)
    }

    class KeyedDisposableSet<T : Any> : Disposable {

        private val disposables = ConcurrentHashMap<T, Disposable>()

        private val disposed = AtomicBoolean()

        /**
         * A disposed set disposes the new subscription at once; otherwise the entry the map
         * returns for the same id is disposed.
         */
        fun put(id: T, disposable: Disposable) {
            if (disposed.get()) {
                disposable.dispose()
                return
            }
            disposables.put(id, disposable)?.dispose()
        }

        fun remove(id: T) {
            disposables.remove(id)?.dispose()
        }

        /**
         * Only the first call flips the flag and disposes every stored entry; later calls return
         * early.
         */
        override fun dispose() {
            if (!disposed.compareAndSet(false, true)) {
                return
            }
            synchronized(disposables) {
                disposables.values.forEach(Disposable::dispose)
                disposables.clear()
            }
        }

        override fun isDisposed(): Boolean {
            return disposed.get()
        }
    }
}
