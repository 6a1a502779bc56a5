package com.obvivio.base.rx;

import com.obvivio.base.utils.CrashReporter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Responder adapter is an implementation of the {@link Observer} for network calls.
 *
 */
public abstract class ObserverAdapter<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {
//        No-op
    }

    @Override
    public void onError(Throwable e) {
        // Errors are logged by default. onNext is left abstract, so every subclass must handle
        // values itself.
        CrashReporter.logError(e);
    }

    @Override
    public void onComplete() {

    }
}
