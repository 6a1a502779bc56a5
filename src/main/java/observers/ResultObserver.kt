package observers

import com.obvivio.base.rx.OptionalValue
import com.obvivio.base.utils.CrashReporter
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Observes a stream of optional results: each one reaches onSuccess, empty ones as null. Errors are
 * reported; subclasses that override onError call super to keep that.
 */
abstract class ResultObserver<T> : Observer<OptionalValue<T?>> {
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(t: OptionalValue<T?>) {
        onSuccess(if (t.isPresent) t.get() else null)
    }

    abstract fun onSuccess(t: T?)

    override fun onError(e: Throwable) {
        CrashReporter.logException(e)
    }

    override fun onComplete() {}
}
