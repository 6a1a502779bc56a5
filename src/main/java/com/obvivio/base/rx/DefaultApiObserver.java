/*
 * Concrete Observer whose callbacks do nothing except onError, which reports through
 * CrashReporter.logException; BaseApiRequest listeners have this type and override only what they
 * need.
 */
package com.obvivio.base.rx;

import com.obvivio.base.utils.CrashReporter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class DefaultApiObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable t) {
        CrashReporter.logException(t);
    }

    @Override
    public void onNext(T t) {

    }
}
