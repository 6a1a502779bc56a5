package com.obvivio.base.rx;

import com.obvivio.base.utils.CrashReporter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Responder adapter is an implementation of the {@link Observer} for network calls.
 *
 */
@SuppressWarnings("empty-statement")
public class BaseNetworkObserverAdapter<T> implements Observer<T> {

    /**
     * Every callback does nothing by default except onError, so subclasses override only what they
     * need.
     */
    @Override
    public void onSubscribe(Disposable d) {
//        No-op
    }

    /**
     * Triggered for every success result and receives the data of type T
     *
     * @param t response of the network request of type T
     */
    @Override
    public void onNext(T t) {;}

    /**
     * Triggered for every failure and receives the {@link Throwable} object describing the cause of failure
     *
     * @param e {@link Throwable} object describing the cause of failure
     */
    @Override
    public void onError(Throwable e) {
        // Unless a subclass overrides this, every failure is still reported through CrashReporter.
        CrashReporter.logThrowable(e);
    }

    /**
     * Triggered when the source completes
     */
    @Override
    public void onComplete() {
    }
}
