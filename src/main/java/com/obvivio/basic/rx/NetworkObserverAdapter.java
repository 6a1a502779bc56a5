/*
 * Base network observer that leaves subscription and completion empty and sends each error first
 * to the base adapter, then to ApiErrorUtils. Subclasses supply item handling.
 */
package com.obvivio.basic.rx;

import com.obvivio.base.rx.BaseNetworkObserverAdapter;
import com.obvivio.base.utils.ApiErrorUtils;

import io.reactivex.disposables.Disposable;

public abstract class NetworkObserverAdapter<T> extends BaseNetworkObserverAdapter<T> {
    /**
     * Stays false when the no-argument constructor is used.
     */
    private boolean shouldShowErrorMessage;

    public NetworkObserverAdapter() {
    }

    public NetworkObserverAdapter(boolean shouldShowErrorMessage) {
        this.shouldShowErrorMessage = shouldShowErrorMessage;
    }

    @Override
    public void onSubscribe(Disposable d) {
        //NA
    }

    @Override
    public void onError(Throwable e) {
        // The base class sees the error before ApiErrorUtils handles it with this flag.
        super.onError(e);
        ApiErrorUtils.handleError(e, shouldShowErrorMessage);
    }

    @Override
    public void onComplete() {
        //NA
    }
}
