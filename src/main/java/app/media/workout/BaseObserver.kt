package app.media.workout

import com.obvivio.base.utils.CrashReporter
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * An Observer whose callbacks do nothing unless overridden; errors are logged.
 */
open class BaseObserver<T> : Observer<T> {
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(t: T) {}

    override fun onError(e: Throwable) {
        CrashReporter.logException(e)
    }

    override fun onComplete() {}
}
