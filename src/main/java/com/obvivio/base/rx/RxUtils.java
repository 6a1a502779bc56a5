package com.obvivio.base.rx;

import io.reactivex.disposables.Disposable;

/**
 * Null-safe dispose helpers.
 */
public final class RxUtils {

    private RxUtils() {
    }

    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public static void disposeSafely(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
