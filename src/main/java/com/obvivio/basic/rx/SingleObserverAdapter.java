/*
 * Base Single observer with empty subscribe and success hooks. Each error goes to the base adapter
 * and then to ApiErrorUtils, using the flag given at construction.
 */
package com.obvivio.basic.rx;

import androidx.annotation.NonNull;

import com.obvivio.base.rx.BaseSingleObserverAdapter;
import com.obvivio.base.utils.ApiErrorUtils;

import io.reactivex.disposables.Disposable;

public abstract class SingleObserverAdapter<T> extends BaseSingleObserverAdapter<T> {
    private boolean shouldShowErrorMessage;

    public SingleObserverAdapter() {
        // By default the flag passed to ApiErrorUtils is false.
        this(false);
    }

    public SingleObserverAdapter(boolean shouldShowErrorMessage) {
        this.shouldShowErrorMessage = shouldShowErrorMessage;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        //NA
    }

    @Override
    public void onSuccess(@NonNull T t) {
        //NA
    }

    @Override
    public void onError(@NonNull Throwable e) {
        // The base class handles the error before ApiErrorUtils does.
        super.onError(e);
        ApiErrorUtils.handleError(e, shouldShowErrorMessage);
    }

}
