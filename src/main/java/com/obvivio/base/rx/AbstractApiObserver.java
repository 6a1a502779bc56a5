/*
 * Observer base that ignores subscription and completion and logs each error through
 * CrashReporter.logError, leaving only onNext for subclasses to implement.
 */
package com.obvivio.base.rx;

import com.obvivio.base.utils.CrashReporter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class AbstractApiObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        CrashReporter.logError(e);
    }
}
