/*
 * Observer that ignores subscription, items and completion, and sends only errors to
 * CrashReporter, for streams whose output is not needed.
 */
package com.obvivio.basic.rx;

import com.obvivio.base.utils.CrashReporter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class EmptyObserverAdapter<T> implements Observer<T> {


    public EmptyObserverAdapter() {
    }

    @Override
    public void onSubscribe(Disposable d) {
        //NA
    }

    @Override
    public void onNext(T t) {
        //NA
    }

    @Override
    public void onError(Throwable e) {
        // Errors are the one signal kept, so failures still get reported.
        CrashReporter.logException(e);
    }

    @Override
    public void onComplete() {
        //NA
    }
}
