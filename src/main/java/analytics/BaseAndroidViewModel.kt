/*
 * Base for Android view models that keeps one RxJava Disposable per integer request id and shares
 * LiveData for loading and error state. Subclasses register each subscription with addDisposable,
 * disposeRequest cancels one id, clearDisposables cancels all and leaves the set usable, and
 * onCleared disposes everything when the view model ends.
 */
package analytics

import org.koin.core.component.KoinComponent
import io.reactivex.disposables.Disposable
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

abstract class BaseAndroidViewModel(application: Application) : AndroidViewModel(application),
        KoinComponent {

    val loading = LoadingLiveData()

    val errors = ErrorLiveData()

    /**
     * A var so addDisposable can swap in a fresh set once this one has been disposed.
     */
    private var disposables = KeyedDisposables<Int>()

    protected fun setError(requestId: Int, throwable: Throwable?) {
        errors.setError(requestId, throwable)
    }

    protected fun setErrorFromThrowable(requestId: Int, throwable: Throwable?, message: String?) {
        errors.setError(requestId, throwable, throwable?.message)
    }

    /**
     * Disposing the old entry first means a repeated id cancels the earlier request. After
     * dispose, a new KeyedDisposables is created, so the subscription is stored rather than
     * disposed at once by put.
     */
    protected fun addDisposable(requestId: Int, disposable: Disposable) {
        disposeRequest(requestId)
        if (disposables.isDisposed()) {
            disposables = KeyedDisposables()
        }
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

    fun clearDisposables() {
        disposables.clear()
    }

    fun disposeRequest(requestId: Int) {
        disposables.remove(requestId)
    }

    @Deprecated(message = "")
    protected fun hideLoading(requestId: Int) {
        loading.hideIfCurrent(requestId)
    }

    class KeyedDisposables<T : Any> : Disposable {

        private val disposables = ConcurrentHashMap<T, Disposable>()

        private val disposed = AtomicBoolean()

        /**
         * If the set is already disposed, the incoming subscription is disposed on the spot.
         * Otherwise any previous entry for the same id is disposed, e.g. put(1, a) then put(1, b)
         * disposes a.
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
         * Disposes and drops every entry but leaves the disposed flag unset, so later puts are
         * still stored.
         */
        fun clear() {
            synchronized(disposables) {
                disposables.values.forEach(Disposable::dispose)
                disposables.clear()
            }
        }

        /**
         * compareAndSet lets only the first call dispose the entries; later calls return early.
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
