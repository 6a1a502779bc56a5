package app.rx.operators;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;

/**
 * A Maybe that calls the callable on subscription and emits its result,
 * completes when the result is null, or signals the error it throws.
 * @param <T> element type
 */
public final class CallableSingle<T> extends Maybe<T> implements Callable<T> {

    final Callable<? extends T> callable;

    public CallableSingle(Callable<? extends T> callable) {
        this.callable = callable;
    }

    /**
     * Runs the callable directly, with none of the disposal checks below.
     */
    @Override
    public T call() throws Exception {
        return callable.call();
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> observer) {
        Disposable d = Disposables.empty();
        // The observer gets the handle before the callable runs, so disposing in onSubscribe skips
        // the call.
        observer.onSubscribe(d);

        if (d.isDisposed()) {
            return;
        }

        T t;
        try {
            t = callable.call();
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            // An error after disposal goes to the global RxJavaPlugins handler, not the observer.
            if (!d.isDisposed()) {
                observer.onError(e);
            } else {
                RxJavaPlugins.onError(e);
            }
            return;
        }

        // A result arriving after disposal is dropped.
        if (d.isDisposed()) {
            return;
        }

        if (t == null) {
            observer.onComplete();
        } else {
            observer.onSuccess(t);
        }
    }
}
