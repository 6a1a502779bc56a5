package app.base.rx;

import com.obvivio.base.utils.CrashReporter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Utility observer implementation which logs any error to CrashReporter
 */
public class LoggingObserver<T> implements Observer<T> {
    /**
     * Only errors are acted on; every other event is ignored.
     */
    @Override
    public void onComplete() {
        /* no-op */
    }

    @Override
    public void onError(final Throwable e) {
        // The error is reported and not rethrown, so the stream ends without crashing.
        CrashReporter.logException(e);
    }

    @Override
    public void onNext(T t) {
        /* no-op */
    }

    @Override
    public void onSubscribe(Disposable d) {
        /* no-op */
    }
}
